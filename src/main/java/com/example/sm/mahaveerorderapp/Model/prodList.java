/*
 * Mutable product entry that pairs a name with an int image value and carries one more text field.
 */
package com.example.sm.mahaveerorderapp.Model;

public class prodList {
    String PName;
    String Ameter;
    int ImageUrl;

    /**
     * Ameter stays null until setAmeter is called, because the constructor sets only the name and
     * the image value.
     */
    public prodList(String pName, int imageUrl) {
        PName = pName;
        ImageUrl = imageUrl;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getAmeter() {
        return Ameter;
    }

    public void setAmeter(String ameter) {
        Ameter = ameter;
    }

    public int getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(int imageUrl) {
        ImageUrl = imageUrl;
    }
}
