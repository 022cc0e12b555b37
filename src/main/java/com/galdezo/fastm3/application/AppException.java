/*
 * Checked exception type with an optional detail message.
 */
package com.galdezo.fastm3.application;

/**
 * 异常类型
 *
 */
public class AppException extends Exception
{
    public AppException()
    {
        super();
    }

    public AppException(String detailMessage)
    {
        super(detailMessage);
    }
}
