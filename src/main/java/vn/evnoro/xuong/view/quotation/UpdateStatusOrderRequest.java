package vn.evnoro.xuong.view.quotation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of PUT order-services/update-status/{id}: the new order status and the factory ids it
 * applies to.
 */
public class UpdateStatusOrderRequest {
    @SerializedName("status")
    private int status;

    /**
     * Starts as an empty list rather than null, so a request with no factories added still sends
     * an empty "factories" array.
     */
    @SerializedName("factories")
    private ArrayList<String> factories = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getFactories() {
        return factories;
    }

    public void setFactories(ArrayList<String> factories) {
        this.factories = factories;
    }
}
