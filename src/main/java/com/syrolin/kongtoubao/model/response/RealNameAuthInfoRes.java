/*
 * Read-only response holding only a person's name.
 */
package com.syrolin.kongtoubao.model.response;

public class RealNameAuthInfoRes {

    private String name;

    public String getName() {
        return name;
    }
}
