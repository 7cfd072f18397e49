package com.zennemex.util;

/** The name some screens give _F's request and answer builders. */
public class CommonUtils extends _F {
}
