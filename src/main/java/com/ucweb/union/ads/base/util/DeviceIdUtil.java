package com.ucweb.union.ads.base.util;

import android.provider.Settings;

import com.ucweb.union.ads.base.model.AdsModel;
import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.base.util.DeviceInfo;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.base.util.TimeUtils;
import com.ucweb.union.data.PreferencesHolder;

import java.util.UUID;

/**
 * Unique Identifier in Android
 */
public final class DeviceIdUtil {
    
    /**
     * Generate a new UUID based on the device self
     * @return 128 bits UUID String
     */
	public static String getDeviceUuid() {
		String deviceId = DeviceInfo.getDeviceId();
		String hardwareId = DeviceInfo.getHardwareId();
		long androidId = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID).hashCode(); 
		
		// The device id hash is shifted into the upper 32 bits of the low half.
		long hi = (long) deviceId.hashCode() << 32;
        // The hardware id hash is masked to its own 32 bits, so a negative hash keeps the upper ones.
        long low = (hardwareId.hashCode() & 0xffffffffL) | hi;
        return new UUID(androidId, low).toString(); 
    }
	
	/**
	 * Local uid combined with the device UUID and encoded
	 * @return local-uid
	 */
	public static String getLocalUid() {
		PreferencesHolder preference = ServiceLocator.get(AdsModel.class);
		
		// Step.1: stored local uid
		String localUid = preference.getPreferences().getString("local_uid", "");
		
		// Step.2: create and store one on first use
		if(StringUtils.isEmpty(localUid)) {
			// The first value is the device id followed by the millisecond time of creation. It is
			// saved and reused on later calls.
			localUid = DeviceInfo.getDeviceId() + System.currentTimeMillis();
			// commit() writes synchronously, so the value is stored before this method returns.
			preference.getPreferences().edit().putString("local_uid", localUid).commit();
		}
		
		// Step.3: DeviceUuid and TimeUtils
		StringBuilder sb = new StringBuilder();
		sb.append(localUid).append(DeviceIdUtil.getDeviceUuid()).append(String.valueOf(TimeUtils.now()));
		localUid = sb.toString();
		StringUtils.isEmpty(localUid);
		return IdEncoder.encode(localUid);
	}
	
}
