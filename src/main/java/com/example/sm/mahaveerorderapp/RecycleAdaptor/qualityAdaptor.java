/*
 * Holds one quality name and an id. The constructor sets only the name, so the id stays 0 until
 * setId is called.
 */
package com.example.sm.mahaveerorderapp.RecycleAdaptor;

public class qualityAdaptor {
    int id;
    String Qulity;

    public String getQulity() {
        return Qulity;
    }

    public void setQulity(String qulity) {
        Qulity = qulity;
    }

    public qualityAdaptor(String qulity) {

        Qulity = qulity;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
