package com.zennemex.util;

/** The name most screens give the parsed answer that _F.createResponseJsonObj returns. */
public class _M extends ApiResponse {
}
