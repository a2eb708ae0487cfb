// Stand-in for Google Play services' ResultCallback, part of the Tag Manager replacement in stubs/.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
