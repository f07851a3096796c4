/* Stands for Google Play services' OnSuccessListener (see Task in this folder). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
