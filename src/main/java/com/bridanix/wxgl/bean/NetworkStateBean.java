package com.bridanix.wxgl.bean;

/**
 * Network state posted on EventBus: 1 online, 2 offline.
 */
public class NetworkStateBean {
    /**
     * Set only at construction with no setter, so a posted event keeps its state.
     */
    private int networkState;

    public NetworkStateBean(int networkState) {
        this.networkState = networkState;
    }

    public int getNetworkState() {
        return networkState;
    }
}
