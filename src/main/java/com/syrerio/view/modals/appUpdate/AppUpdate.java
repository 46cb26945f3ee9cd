/*
 * Gson model for update information, holding two UpdateInformation entries read from the JSON keys
 * "production" and "staging"; @Expose lets both fields through when Gson is built to serialize
 * only exposed fields.
 */
package com.syrerio.view.modals.appUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpdate {

    @SerializedName("production")
    @Expose
    private UpdateInformation production;
    @SerializedName("staging")
    @Expose
    private UpdateInformation staging;

    public UpdateInformation getProduction() {
        return production;
    }

    public void setProduction(UpdateInformation production) {
        this.production = production;
    }

    public UpdateInformation getStaging() {
        return staging;
    }

    public void setStaging(UpdateInformation staging) {
        this.staging = staging;
    }
}
