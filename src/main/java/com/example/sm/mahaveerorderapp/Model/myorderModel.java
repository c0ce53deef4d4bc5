/*
 * Holder that keeps the array references it is given rather than copies. Changes a caller makes to
 * those arrays therefore show through the getters, which hand out the same arrays.
 */
package com.example.sm.mahaveerorderapp.Model;

/**
 * One placed order: its number, date, status and its lines as parallel arrays.
 */
public class myorderModel {
    int Orerdid;
    String Orderdate;
    String[] Color;
    String[] Quality;
    /**
     * Boxed Double, so an entry may be null.
     */
    Double[] Meter;
    String Status;

    public myorderModel(int orerdid, String orderdate, String[] color, String[] quality, Double[] meter, String status) {
        Orerdid = orerdid;
        Orderdate = orderdate;
        Color = color;
        Quality = quality;
        Meter = meter;
        Status = status;
    }

    public int getOrerdid() {
        return Orerdid;
    }

    public String getOrderdate() {
        return Orderdate;
    }

    public String[] getColor() {
        return Color;
    }

    public String[] getQuality() {
        return Quality;
    }

    public Double[] getMeter() {
        return Meter;
    }

    public String getStatus() {
        return Status;
    }
}
