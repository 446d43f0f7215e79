/*
 * Static helpers that read and write game settings in the app's default SharedPreferences: level,
 * life count, points, a serial string, a music toggle and arbitrary named booleans. The
 * preferences object is fetched on first use from the Context passed in and cached for all later
 * calls. Every setter commits at once, and every getter returns a fixed default when its key is
 * absent. getHasResumeKey builds a key name tied to the app's version name.
 */
package com.melverio.game.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class CCPrefs {

	private static final String LEVEL = "LEVEL";
	private static final String LIFE = "life";
	private static final String REFER_POINT = "refer point";
	private static final String POINT_THIS_TIME = "point";
	private static final String SERIAL_NUMBER = "serial_number";
	private static final String BACKGROUND_MUSIC = "sound";
	public static final long WORST_RECORD=0L;
	/**
	 * Set once by ensureInit and reused even if later calls pass a different Context.
	 */
	private static SharedPreferences _preferences;
	private static final String hasResumeKeyPrefix = "HasResume";
	/**
	 * Starts null; getHasResumeKey appends the version on first use.
	 */
	private static String hasResumeKey;
	
	private static void ensureInit(Context context) {
		if (_preferences == null) {
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static void setPointThisTime(Context context, long pointIn) {
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(POINT_THIS_TIME, pointIn);
		// commit writes synchronously on the calling thread; its success result is ignored.
		editor.commit();
	}

	public static void setReferPoint( Context context,int pointIn)
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putInt( REFER_POINT, pointIn);
		editor.commit();
	}

	public static int getReferPoint( Context context)
	{
		ensureInit(context);
		return _preferences.getInt(REFER_POINT, 0);
	}

	public static long getPointThisTime(Context context) {
		ensureInit(context);
		return _preferences.getLong(POINT_THIS_TIME, 0);
	}


	public static int getLevel( Context context)
	{
		ensureInit(context);				
		return _preferences.getInt(LEVEL, 0);
	}

	public static int getlifeNumber( Context context)
	{
		ensureInit(context);
		return _preferences.getInt(LIFE, 0);
	}

	public static void setLevel( Context context,int levelIn )
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putInt(LEVEL, levelIn);
		editor.commit();
	}

	public static void setLifePlan(Context context,int lifeIn )
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putInt(LIFE, lifeIn);
		editor.commit();
	}

	public static String getSN(Context context){
		ensureInit(context);
		// Null when no serial has been saved.
		return _preferences.getString(SERIAL_NUMBER, null);
	}

	public static void saveSN( Context context,String sn ){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putString(SERIAL_NUMBER, sn);
		editor.commit();
	}

	public static void setMusicEnable(Context context,boolean soundEnable){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(BACKGROUND_MUSIC, soundEnable);
		editor.commit();
	}

	public static boolean isMusicEable(Context context){
		ensureInit(context);
		// Music defaults to on when it was never set, unlike getBoolean, which defaults to false.
		return _preferences.getBoolean(BACKGROUND_MUSIC, true);
	}
	public static boolean  getBoolean( Context context,String parameterName)
	{
		ensureInit(context);				
		return _preferences.getBoolean(parameterName, false);
	}
	
	public static void setBooleanPreferences( Context context,boolean stateIn ,String NameIn)
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(NameIn,stateIn);
		editor.commit();
	}

	public synchronized static String getHasResumeKey(Context context){
		if(hasResumeKey == null){
			// Built once as the prefix followed by the versionName, then cached for all later
			// calls.
			hasResumeKey = hasResumeKeyPrefix + getVersion(context);
		}
		return hasResumeKey;
	}
	private static String getVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		// Used when the package lookup throws NameNotFoundException.
		String version = "1.0";
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
}
