/*
 * Shows the app's settings from XML and keeps the pref_language summary in step with the stored
 * language. The summary is the language's display name, or a default summary when no language is
 * stored. A shared-preference listener, registered in onResume and unregistered in onPause,
 * updates the summary when the language changes and passes the new value to the host activity's
 * Listener.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import java.util.Locale;

public final class SettingsFragment extends PreferenceFragment {
    private Preference languagePreference;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and an
     * anonymous listener with no other reference could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Host activity, assigned in onAttach, which runs before onCreate and onResume.
     */
    private Listener listener = null;

    public interface Listener {
        void onLanguageChanged(String language);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_preference);

        languagePreference = this.getPreferenceManager().
                findPreference("pref_language");
        SharedPreferences sharedPref = languagePreference.getSharedPreferences();
        String language = sharedPref.getString("pref_language", "");
        // A non-empty stored code is shown as its Locale display name; an empty value falls back
        // to the default summary string.
        if (!"".equals(language)) {
            Locale locale = new Locale(language);
            languagePreference.setSummary(locale.getDisplayLanguage());
        }
        else {
            languagePreference.setSummary(getResources()
                    .getString(R.string.pref_language_summary));
        }
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(
                    SharedPreferences sharedPreferences, String key) {
                // Runs on a change to any key but reads only pref_language, and an empty value
                // neither updates the summary nor notifies the host.
                String language = sharedPreferences.getString("pref_language", "");
                if (!"".equals(language)) {
                    Locale locale = new Locale(language);
                    languagePreference.setSummary(locale.getDisplayLanguage());
                    listener.onLanguageChanged(language);
                }
            }};
        }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes are heard only while the fragment is
        // resumed.
        this.getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener= (Listener)activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity that failed to implement the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement CampaignListFragment.Listener");
        }
    }



}
