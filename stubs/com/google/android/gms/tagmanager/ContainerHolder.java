// Stand-in for Google Tag Manager's ContainerHolder, part of the Tag Manager replacement in stubs/.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public final class ContainerHolder {
    private final Container container;

    ContainerHolder(Container container) {
        this.container = container;
    }

    public Status getStatus() {
        return new Status(container != null);
    }

    public Container getContainer() {
        return container;
    }

    /**
     * No newer container is ever published here, so the listener is never called.
     */
    public void setContainerAvailableListener(ContainerAvailableListener listener) {
    }

    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
