package com.bridanix.tlqimagevideo.permissions;

import androidx.fragment.app.FragmentActivity;

/**
 * The permission request the app uses (com.tbruyelle.rxpermissions2) under this package's name.
 */
public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(FragmentActivity activity) {
        // Only the activity form of the parent's constructor is offered here.
        super(activity);
    }
}
