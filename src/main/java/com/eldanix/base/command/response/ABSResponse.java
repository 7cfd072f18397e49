/*
 * Subclasses fill their fields in transResponse, which the constructor calls at once.
 */
package com.eldanix.base.command.response;

/**
 * 把一条服务器指令转换成业务数据
 */
public abstract class ABSResponse {

    public ABSResponse(QDResponse response) {
        // Runs before subclass field initialisers, so a subclass field given an initial value
        // would overwrite what transResponse set.
        transResponse(response);
    }

    protected abstract void transResponse(QDResponse response);
}
