/*
 * Collects the sign-up fields through setters so the whole object can be handed to a request; any
 * field left unset stays null.
 */
package com.app.traikoo.jsonmodel.request;

public class RegistrationData {
    String uEmail;
    String uFName;
    String uLName;
    String uPhone;
    String uPassword;

    public void setuEmail(String aEmail) {
        uEmail = aEmail;
    }

    public void setuFName(String aFName) {
        uFName = aFName;
    }

    public void setuLName(String aLName) {
        uLName = aLName;
    }

    public void setuPhone(String aPhone) {
        uPhone = aPhone;
    }

    public void setuPassword(String aPassword) {
        uPassword = aPassword;
    }
}
