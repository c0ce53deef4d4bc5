/*
 * Mutable row of quality, color and meter that the order adapters read to fill their row views.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

public class ColorAdaptor {
    String Quality;
    String Color;
    /**
     * Boxed Double, so it may be null; MyAdaptor2 shows it through String.valueOf.
     */
    Double meter;

    public ColorAdaptor(String quality, String color, Double meter) {
        Quality = quality;
        Color = color;
        this.meter = meter;
    }

    public String getQuality() {
        return Quality;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public Double getMeter() {
        return meter;
    }

    public void setMeter(Double meter) {
        this.meter = meter;
    }
}
