package com.zennemex.community.adapter;

public class PowersExpandanleAdapter {
}
