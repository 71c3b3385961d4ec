/*
 * Holds the latest location fix in one LiveData shared by the whole process: producers post to it
 * and observers watch it. getsInstance creates the single instance on first use, under the class
 * lock.
 */
package com.amap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amap.moudle.LocationBean;

/**
 * The device location as LiveData, fed by AmapLocationService.
 */
public class LocationViewModel extends ViewModel {

    private static LocationViewModel sInstance;
    private final MutableLiveData<LocationBean> locationData = new MutableLiveData<>();

    public static synchronized LocationViewModel getsInstance() {
        if (sInstance == null) {
            sInstance = new LocationViewModel();
        }
        return sInstance;
    }

    public MutableLiveData<LocationBean> getLocationData() {
        return locationData;
    }
}
