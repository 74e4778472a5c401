package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of LoginRequest ("login") and CheckCloudTokenRequest ("check_cloud_token").
 */
public class ContactParam extends RequestInfo {
    private String contactName;
    private String contactPhone;
    private String contactEmail;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
