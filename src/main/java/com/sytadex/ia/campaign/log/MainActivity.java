/*
 * Starts the app and routes between its screens. It applies any stored language, registers itself
 * as listener on the CampaignLogManager singleton, and then shows the campaign list at once or
 * waits behind a progress dialog until onLoadFinished. Every screen goes through show into
 * android.R.id.content. The screen callbacks build the next screen's arguments, often by copying
 * the current screen's Bundle through campaignArguments, so campaign_id and campaign_type pass
 * from screen to screen.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.sytadex.ia.campaign.log.cardtitles.CampaignLogManager;

import java.util.Locale;

/**
 * Host of every screen: loads the database, then shows the campaign list, and swaps the screens in
 * one container with a back stack as they report.
 */
public final class MainActivity extends Activity implements
        CampaignLogManager.LoadListener, CampaignListFragment.Listener,
        NewCampaignDialogFragment.NewCampaignDialogListener, MissionListFragment.MissionListener,
        MissionDetailFragment.MissionDetailListener, PlayerListFragment.Listener,
        SettingsFragment.Listener {

    /**
     * Created only when onCreate finds the data not yet loaded; onProgress and onLoadFinished then
     * update it and dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language applies before any screen reads a string.
        String language = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("pref_language", "");
        // An empty preference keeps the system locale untouched.
        if (!"".equals(language)) {
            // Sets both the default Locale and the resources' configuration, so formatted text and
            // loaded strings use the same language.
            Locale.setDefault(new Locale(language));
            Configuration config = new Configuration(getResources().getConfiguration());
            config.setLocale(Locale.getDefault());
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);

        CampaignLogManager manager = CampaignLogManager.getInstance(this);
        // Registered before ensureLoaded so that progress and completion reports from the load
        // reach this activity.
        manager.listener = this;
        int state = manager.ensureLoaded();
        if (state == CampaignLogManager.LoadState.LOADED) {
            // After recreation the fragment manager restores the current screen itself, so a new
            // list is added only on a fresh start.
            if (savedInstanceState == null) {
                show(new CampaignListFragment(), null, false);
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the user cannot dismiss the wait while the load is still running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onLoadFinished(boolean success, Exception exception) {
        // Dismissed on failure too; the exception text then appears in a plain dialog and no
        // screen is added.
        progressDialog.dismiss();
        if (success) {
            show(new CampaignListFragment(), null, false);
        } else {
            new AlertDialog.Builder(this).setMessage(exception.toString()).show();
        }
    }

    @Override
    public void onProgress(int currentValue, int totalValue) {
        // Max is reset on every report, so the bar stays proportional even if the total changes.
        progressDialog.setMax(totalValue);
        progressDialog.setProgress(currentValue);
    }

    /** Shows the screen in the container, behind the current one on the back stack if asked. */
    private void show(Fragment fragment, Bundle arguments, boolean back) {
        // Arguments must be set before the commit; a null Bundle leaves the fragment without
        // arguments.
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        // Without a back stack entry the replaced screen is discarded, as happens for the first
        // campaign list.
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** The arguments of the campaign screen shown now, for the screen it opens. */
    private Bundle campaignArguments() {
        // Copies rather than shares the shown screen's Bundle, so keys added for the next screen
        // leave the current one unchanged. It needs a screen with arguments in the container.
        return new Bundle(getFragmentManager().findFragmentById(android.R.id.content).getArguments());
    }

    /**
     * The two keys that the campaign screens read.
     */
    private static Bundle campaign(long id, int type) {
        Bundle arguments = new Bundle();
        arguments.putLong("campaign_id", id);
        arguments.putInt("campaign_type", type);
        return arguments;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                show(new SettingsFragment(), null, true);
                return true;
            case R.id.action_players:
                show(new PlayerListFragment(), campaignArguments(), true);
                return true;
            case R.id.action_equipment:
                return showItems(DeletableListFragment.EQUIPMENT);
            case R.id.action_rewards:
                return showItems(DeletableListFragment.REWARDS);
            case R.id.action_agenda_cards:
                return showItems(DeletableListFragment.AGENDA_CARDS);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds the list kind to a copy of the current campaign's arguments and reports the menu item
     * as handled.
     */
    private boolean showItems(int list) {
        Bundle arguments = campaignArguments();
        arguments.putInt("list", list);
        show(new DeletableListFragment(), arguments, true);
        return true;
    }

    @Override
    public void onNewCampaign() {
        new NewCampaignDialogFragment().show(getFragmentManager(), "dialog");
    }

    @Override
    public void onCampaignSaved(long campaignId, int campaignType) {
        // A newly saved campaign goes straight to its setup, through the same path used for
        // editing one.
        onCampaignChanged(campaignId, campaignType);
    }

    @Override
    public void onCampaignChanged(long id, int type) {
        show(new CampaignSetupFragment(), campaign(id, type), true);
    }

    @Override
    public void onCampaignSelected(long id, String title, int type) {
        // The action bar keeps this title while the screens below are shown.
        getActionBar().setTitle(title);
        show(new MissionListFragment(), campaign(id, type), true);
    }

    @Override
    public void onMissionSelected(long rowId, long id) {
        Bundle arguments = campaignArguments();
        // The mission's own id and its played-mission row id travel as separate keys.
        arguments.putLong("mission_id", id);
        arguments.putLong("play_mission_id", rowId);
        show(new MissionDetailFragment(), arguments, true);
    }

    @Override
    public void onMissionSaved() {
        // Returns to the screen under this one on the back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onPlayerSelected(long playerId, long characterId) {
        // The skills screen gets only the player and character ids, not the campaign arguments.
        Bundle arguments = new Bundle();
        arguments.putLong("player_id", playerId);
        arguments.putLong("character_id", characterId);
        show(new PlayerSkillsFragment(), arguments, true);
    }

    @Override
    public void onLanguageChanged(String language) {
        // Recreation reruns onCreate, which applies the language preference again, and the back
        // stack is restored.
        recreate();
    }
}
