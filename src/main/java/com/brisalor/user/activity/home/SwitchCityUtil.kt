/*
 * Keeps the last selected city and its coordinates in one shared instance and decides whether a
 * new city or position counts as a city change. One path compares a City directly by city code.
 * The other reverse-geocodes a coordinate asynchronously, compares the resulting city code and
 * reports through CallBack. On a differing code, the callback's needReplace decides whether the
 * stored city is overwritten; with no callback it is always updated. Both paths hand the new city
 * name to updateCityData, which logs it at most once per second.
 */
package com.brisalor.user.activity.home

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.util.ILog
import com.amap.util.InverseLatlngUtil
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.businesscar.moudle.city.City
import kotlin.LazyThreadSafetyMode

/**
 * com.brisalor.user.activity.home
 * 切换城市工具
 */
class SwitchCityUtil {

    /**
     * needReplace is asked twice: before geocoding, to store the coordinates, and after a
     * differing result, to overwrite the stored city.
     */
    interface CallBack {
        fun isChange(
            isChange: Boolean,
            placeDesc: String?,
            nowlatLng: LatLng?,
            result: RegeocodeResult?,
            poiItemList: MutableList<PoiItem>?
        )


        fun needReplace(): Boolean
    }

    companion object {
        private val sInstance: SwitchCityUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SwitchCityUtil()
        }

        @JvmStatic
        fun getINSTANCE(): SwitchCityUtil {
            return sInstance
        }
    }

    var selectCityLatlng: LatLng? = null

    //末次切换的城市
    var selectCity: City? = null

    /**
     * Built when the shared instance is first created, using the application context.
     */
    var inverseLatlngUtil: InverseLatlngUtil = InverseLatlngUtil(LocationApplication.getContext())

    /**
     * 是改变城市
     */
    fun isCityChange(tempCity: City): Boolean {
        ILog.p("isCityChange ${tempCity.cityName}")
        // The first call always counts as a change. After that, a matching city code returns false
        // and leaves state untouched. The stored reference is the caller's own City object, so
        // later code and name updates from the coordinate path change that object too.
        if (selectCity != null) {
            if (selectCity!!.cityCode.equals(tempCity.getCityCode())) {
                return false
            } else {
                selectCity = tempCity
            }
        } else {
            selectCity = tempCity
        }
        updateCityData(selectCity!!.cityName)
        return true
    }

    // 1000 代表1秒
    private var reqTime: Long = 0

    /**
     * 是改变城市
     */
    fun isCityChange(latLng: LatLng, callBack: CallBack?) {
        ILog.p("isCityChange ${latLng.longitude},${latLng.latitude}")
        // Coordinates are stored before the geocode result arrives, whatever city the result turns
        // out to be.
        if (callBack != null && callBack.needReplace()) {
            selectCityLatlng = latLng
        }
        inverseLatlngUtil.inverse(
            latLng.latitude, latLng.longitude, object : InverseLatlngUtil.Callback {
                override fun reverseAddress(
                    cityName: String?,
                    firstPoAddress: String?,
                    poiItemList: MutableList<PoiItem>?,
                    lng: LatLng?,
                    result: RegeocodeResult?
                ) {
                    // A null result or address counts as no change and leaves stored state as it
                    // was.
                    if (result != null && result.regeocodeAddress != null) {
                        if (selectCity != null) {
                            // A matching code reports false and changes nothing, even when
                            // needReplace is true.
                            if (selectCity!!.cityCode.equals(result.regeocodeAddress.cityCode)) {
                                if (callBack != null) {
                                    callBack.isChange(
                                        false,
                                        firstPoAddress,
                                        lng,
                                        result,
                                        poiItemList
                                    )
                                }
                            } else {
                                if (callBack != null) {
                                    // If the callback declines replacement, the stored city stays
                                    // as it was but isChange still reports true. The next check
                                    // then compares against the old city again.
                                    if (callBack.needReplace()) {
                                        selectCity!!.setCityCode(result.regeocodeAddress.cityCode);
                                        selectCity!!.setCityName(result.regeocodeAddress.city);
                                        updateCityData(selectCity!!.cityName)
                                    }
                                    callBack.isChange(
                                        true,
                                        firstPoAddress,
                                        lng,
                                        result,
                                        poiItemList
                                    )

                                } else {
                                    // With no callback, the geocoded city and coordinates are
                                    // adopted silently.
                                    selectCityLatlng = lng
                                    selectCity!!.setCityCode(result.regeocodeAddress.cityCode);
                                    selectCity!!.setCityName(result.regeocodeAddress.city);
                                    updateCityData(selectCity!!.cityName)
                                }
                            }
                        } else {
                            // The first city ever seen is built from the geocode result, and the
                            // callback hears of it before updateCityData runs.
                            selectCity = City()
                            selectCityLatlng = lng
                            selectCity!!.setCityCode(result.regeocodeAddress.cityCode);
                            selectCity!!.setCityName(result.regeocodeAddress.city);
                            callBack?.isChange(true, firstPoAddress, lng, result, poiItemList)
                            updateCityData(selectCity!!.cityName)

                        }
                    } else {
                        callBack?.isChange(false, firstPoAddress, lng, result, poiItemList)
                    }
                }

            }, "checkCity"
        )
    }

    /**
     * 至少间隔1秒才执行
     */
    private fun updateCityData(city: String) {
        val time = System.currentTimeMillis()
        // reqTime starts at 0, so the first call always passes. It is updated only when a call
        // passes: calls at t=0 and t=800 ms log once, and a call at t=1500 ms logs again because
        // 1500 > 1000.
        if (time - reqTime > 1000L) {
            ILog.p("updateCityData $city")
            reqTime = time
        }
    }

}
