package com.example.sm.mahaveerorderapp.Model;

/**
 * One cart line: colour, quality and meters, as the cart strings hold them.
 */
public class prodList1 {
    String Color;
    String Quality;
    String Ameter;

    public prodList1(String color, String quality, String ameter) {
        Color = color;
        Quality = quality;
        Ameter = ameter;
    }

    public String getColor() {
        return Color;
    }

    public String getQuality() {
        return Quality;
    }

    public String getAmeter() {
        return Ameter;
    }
}
