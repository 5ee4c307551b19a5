// Stand-in for the Google Play services Task API (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
