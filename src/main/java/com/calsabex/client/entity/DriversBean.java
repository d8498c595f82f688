/*
 * Wraps a status code, a message and a Datum of T in one generic response object. Plain accessors
 * store the values, and toString nests the Datum's own rendering.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class DriversBean<T> implements Serializable {
    /**
     * status : 0
     * message : 根据司机状态查询司机，成功!
     * datum :
     */

    private int status;
    private String message;
    private Datum<T> datum;

    public Datum<T> getDatum() {
        return datum;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * status is an int but is printed inside quotes, for example status='0', the same way message
     * is.
     */
    @Override
    public String toString() {
        return "DriversBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", datum=" + datum +
                '}';
    }
}
