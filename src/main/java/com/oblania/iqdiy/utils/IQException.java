/*
 * Checked exception for app-level failures that carries only a message.
 */
package com.oblania.iqdiy.utils;

/**
 * 应用异常
 */
public class IQException extends Exception {
    public IQException(String message) {
        super(message);
    }
}
