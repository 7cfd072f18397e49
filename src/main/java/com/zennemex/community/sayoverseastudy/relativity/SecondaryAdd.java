package com.zennemex.community.sayoverseastudy.relativity;

public class SecondaryAdd {
}
