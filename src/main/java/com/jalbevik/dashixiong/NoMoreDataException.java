/*
 * A checked Throwable whose only constructor sets the fixed message 没有更多数据.
 */
package com.jalbevik.dashixiong;

public class NoMoreDataException extends Throwable{
    public NoMoreDataException(){
        super("没有更多数据");
    }
}
