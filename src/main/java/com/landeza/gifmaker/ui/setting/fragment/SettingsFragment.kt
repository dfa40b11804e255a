/*
 * Builds the settings screen from an XML resource, loads each preference's shown value from
 * PrefsManager, and routes clicks and edits to handlers. Change listeners check or store the new
 * value at once and refresh the summary. Click listeners all go through onPreferenceClick, which
 * records the preference and shows a full-screen ad. Only when the ad flow ends does
 * handleClickedPreference pick the action by comparing the recorded preference with the fields.
 * The folder picker reports back through an activity-result launcher, and the consent SDK calls
 * back into onConsentResult.
 */
package com.landeza.gifmaker.ui.setting.fragment;

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.welbenor.ads.BaseAd
import com.welbenor.ads.FullAd
import com.welbenor.ads.consent.ConsentSdk
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmaker.purchase.SkuPreferences
import com.landeza.gifmaker.ui.languages.LanguagesScreen
import com.landeza.gifmaker.ui.privacy.PrivacyScreen
import com.landeza.gifmaker.ui.setting.activity.FolderListScreen
import com.landeza.gifmaker.ui.setting.external.AEditTextPreference
import com.landeza.gifmaker.ui.setting.external.AListPreferences
import com.landeza.gifmaker.ui.setting.external.APreferenceCategory
import com.landeza.gifmaker.ui.setting.external.APreferences
import com.landeza.gifmaker.ui.setting.external.ASwitchPreference
import com.landeza.gifmaker.ui.shopping.ShoppingScreen
import com.landeza.gifmaker.util.AppConstants
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmaker.util2.SdkVersions
import com.landeza.gifmakes.R

/**
 * Acts as its own click listener and consent listener, so every clickable preference and the
 * consent form report back to this one object.
 */
class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener, ConsentSdk.ConsentListener {

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires; results go to handleFolderResult.
     */
    private val folderLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleFolderResult(result)
    }

    // Consent SDK
    private lateinit var consentSdk: ConsentSdk

    // Full ads
    private var fullAd: FullAd? = null
    /**
     * Set on every click before the ad is shown and read only after the ad flow ends, so it always
     * holds a preference by the time handleClickedPreference reads it.
     */
    private lateinit var clickedPreference: Preference

    /**
     * Category and preference fields stay null until setupPreferences looks them up; a key missing
     * from the XML leaves its field null, and the ?. calls on it then do nothing.
     */
    private var generalCategory: APreferenceCategory? = null
    private var otherCategory: APreferenceCategory? = null

    private var notificationPref: ASwitchPreference? = null
    private var maxFramesPref: AEditTextPreference? = null
    private var invitePref: APreferences? = null
    private var likePref: APreferences? = null
    private var versionPref: APreferences? = null
    private var ratePref: APreferences? = null
    private var formatPref: AListPreferences? = null
    private var savePathPref: APreferences? = null
    private var savePathQPref: AListPreferences? = null
    private var languagesPref: APreferences? = null
    private var privacyPref: APreferences? = null
    private var premiumPref: APreferences? = null
    private var gdprPref: APreferences? = null

    /**
     * The XML must be inflated before setupPreferences runs, because every findPreference lookup
     * there depends on it.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings)

        // Setup and bind preferences
        setupPreferences()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The action is deferred rather than run here, so the chosen screen or share sheet opens only
     * after the ad is gone.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Store the preference to be handled later
        clickedPreference = preference

        // Show the full ad; the click is handled once the ad flow ends
        fullAd?.showAd(object : BaseAd.AdEventListener {
            // Loading alone does not end the ad flow, so the recorded click is not handled here.
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // A failed, closed or skipped ad all lead to the same handling of the recorded click.
            override fun onAdFailedToLoad() {
                onAdDismissed()
            }

            override fun onAdClosed() {
                onAdDismissed()
            }

            override fun onAdSkipped() {
                onAdDismissed()
            }
        })

        // Returning false tells the Preference framework the click was not consumed here.
        return false
    }

    private fun onAdDismissed() {
        handleClickedPreference()
    }

    /**
     * The when compares by equality against the stored fields; a preference that matches none of
     * them, such as one whose field stayed null, falls through and nothing happens.
     */
    private fun handleClickedPreference() {
        when (clickedPreference) {
            invitePref -> AppUtils.shareApp(activity)
            likePref -> AppUtils.openFacebookPage(activity)
            savePathPref -> openFolderPicker()
            ratePref -> AppUtils.rateApp()
            languagesPref -> openLanguages()
            privacyPref -> openPrivacy()
            versionPref -> showLatestVersion()
            premiumPref -> openShopping()
            gdprPref -> showConsentForm()
        }
    }

    /**
     * Shows an up-to-date message if the installed version matches or exceeds the latest version
     */
    private fun showLatestVersion() {
        // A missing stored value falls back to 1. For example, installed code 40 and stored latest
        // 41 show no toast, while stored 40 or less shows the up-to-date message.
        if (AppUtils.getVersionCode() >= PrefsManager.INSTANCE.getLong("PREF_LASTEST_VERSION_CODE", 1)) {
            Toast.makeText(activity, R.string.app_common_latest_version, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openFolderPicker() {
        val intent = Intent(activity, FolderListScreen::class.java)
        // FolderListScreen is expected to write the chosen path to PrefsManager itself; this
        // fragment only rereads it in handleFolderResult.
        folderLauncher.launch(intent)
    }

    /**
     * Refreshes the save path preference summary after the folder picker returns successfully
     */
    private fun handleFolderResult(result: ActivityResult?) {
        // A cancelled picker or a null result leaves the summary unchanged.
        if (result?.resultCode == Activity.RESULT_OK) {
            val savePath = PrefsManager.INSTANCE.getString(
                    AppUtils.getResourceString(R.string.app_setting_pref_savepath),
                    AppConstants.PICTURES_DIR
            )
            savePathPref?.setSummary(savePath)
        }
    }

    /**
     * Saves the max frames value when it is within range; only then is the change accepted
     */
    private fun handleMaxFramesChange(newValue: Any): Boolean {
        // Empty text is rejected; nothing is stored and the summary keeps its old value.
        if (newValue.toString().isNotEmpty()) {
            // Attempt to parse the new value as an integer, defaulting to 0 if it fails
            val maxFrames = try {
                // For example, "abc" fails to parse and becomes 0, which lies outside the range,
                // so the change is rejected.
                newValue.toString().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                // Zero is below the minimum of 2, so a parse failure always ends in rejection.
                // Input "1" is rejected as well, while "2" up to maxFrame is stored.
                0
            }

            // Check if the parsed value is within the allowed range (2 to AppConstants.INSTANCE.maxFrame)
            if (maxFrames in 2..AppConstants.INSTANCE.maxFrame) {
                // Store the new max frames value
                PrefsManager.INSTANCE.putInt(AppUtils.getResourceString(R.string.app_setting_pref_maxframes), maxFrames)

                // Update the summary of the max frames preference to show the current value
                maxFramesPref?.setSummary(
                        AppUtils.getQuantityString2(R.plurals.max_frame_quantity, maxFrames, maxFrames) +
                                " " + getString(R.string.app_setting_summary_maxframe)
                )
                return true
            }
        }

        // Rejected input returns false, so the preference keeps its text in step with PrefsManager.
        return false
    }

    /**
     * Every value from the list is accepted as is; the summary shows the chosen pattern string
     * itself.
     */
    private fun handleFormatChange(newValue: Any): Boolean {
        // Set the summary of the format preference to the new value
        formatPref?.setSummary(newValue.toString())

        // Set the selected value of the format preference to the new value
        formatPref?.setValue(newValue.toString())

        // Store the new value
        PrefsManager.INSTANCE.putString(AppUtils.getResourceString(R.string.app_setting_pref_format), newValue.toString())
        return true
    }

    /**
     * Used only on Android 10 and above, where this list replaces the folder picker; every choice
     * is accepted and stored.
     */
    private fun handleSavePathQChange(newValue: Any): Boolean {
        // Update the summary of the save path preference with the new value
        savePathQPref?.setSummary(newValue.toString())

        // Set the selected value of the save path preference to the new value
        savePathQPref?.setValue(newValue.toString())

        // Store the new value
        PrefsManager.INSTANCE.putString(AppUtils.getResourceString(R.string.app_setting_pref_savepath_q), newValue.toString())
        return true
    }

    /**
     * String.toBoolean yields true only for "true" in any letter case, so any other value turns
     * notifications off.
     */
    private fun handleNotificationChange(newValue: Any): Boolean {
        // Parse the new value as a boolean
        val isNotificationEnabled = newValue.toString().toBoolean()

        // Update the notification preference UI and save the new setting
        notificationPref?.setChecked(isNotificationEnabled)
        // Stored through a dedicated setter rather than a keyed put, and setupPreferences reads it
        // back through the matching notification property.
        PrefsManager.INSTANCE.setNotification(isNotificationEnabled)
        return true
    }

    private fun openLanguages() {
        val intent = Intent(activity, LanguagesScreen::class.java)
        startActivity(intent)
    }

    private fun openPrivacy() {
        val intent = Intent(activity, PrivacyScreen::class.java)
        startActivity(intent)
    }

    private fun openShopping() {
        val intent = Intent(activity, ShoppingScreen::class.java)
        startActivity(intent)
    }

    private fun showConsentForm() {
        // Relies on consentSdk having been created in setupPreferences; calling this before then
        // would throw, since the field is lateinit.
        consentSdk.showForm()
    }

    /**
     * The user's choice comes back here from the form opened by showConsentForm; choosing ad-free
     * opens the same shop screen as the premium preference.
     */
    override fun onConsentResult(userPrefersAdFree: Boolean) {
        // Open the shop when requested from the consent form
        if (userPrefersAdFree) {
            val intent = Intent(activity, ShoppingScreen::class.java)
            startActivity(intent)
        }
    }

    /**
     * Status changes need no action on this screen.
     */
    override fun onConsentStatusUpdated() {}

    /**
     * Initializes the preferences, setting up UI elements and their corresponding listeners.
     */
    private fun setupPreferences() {
        // Initialize the Consent SDK for managing user consent
        consentSdk = ConsentSdk(
                activity,
                "pub-0000000000000000",
                "https://privacy.example/privacy-policy/",
                this
        )

        // Both categories get the same style mode passed to setStyleMode.
        generalCategory = findPreference<APreferenceCategory>(getString(R.string.app_setting_pref_category_general))
        generalCategory?.setStyleMode(10)

        otherCategory = findPreference<APreferenceCategory>(getString(R.string.app_setting_pref_category_others))
        otherCategory?.setStyleMode(10)

        notificationPref = findPreference<ASwitchPreference>(getString(R.string.pref_notification))
        // The switch is set from the stored value, so the screen shows what PrefsManager holds
        // rather than the XML default.
        notificationPref?.setChecked(PrefsManager.INSTANCE.notification)
        notificationPref?.setOnPreferenceChangeListener { _: Preference?, newValue: Any ->
            handleNotificationChange(newValue)
        }

        maxFramesPref = findPreference<AEditTextPreference>(getString(R.string.app_setting_pref_maxframes))
        // 150 is used when no value has been saved yet; the same number seeds both the summary and
        // the editor text.
        val maxFrames = PrefsManager.INSTANCE.getInt(AppUtils.getResourceString(R.string.app_setting_pref_maxframes), 150)
        val summary = AppUtils.getQuantityString2(R.plurals.max_frame_quantity, maxFrames, maxFrames) + ". " + getString(R.string.app_setting_summary_maxframe)
        maxFramesPref?.setSummary(summary)
        // Putting the stored number into the text means the edit dialog opens with the current
        // value.
        maxFramesPref?.setText("" + maxFrames)
        maxFramesPref?.setOnPreferenceChangeListener { _: Preference?, newValue: Any ->
            handleMaxFramesChange(newValue)
        }

        invitePref = findPreference<APreferences>(getString(R.string.app_setting_pref_invite))
        invitePref?.setOnPreferenceClickListener(this)

        likePref = findPreference<APreferences>(getString(R.string.app_setting_pref_like))
        likePref?.setOnPreferenceClickListener(this)

        versionPref = findPreference<APreferences>(getString(R.string.app_setting_pref_version))
        // Shows the installed version name; a click runs showLatestVersion after the ad flow.
        versionPref?.setSummary(AppUtils.getVersionName())
        versionPref?.setOnPreferenceClickListener(this)

        ratePref = findPreference<APreferences>(getString(R.string.app_setting_pref_rate))
        ratePref?.setOnPreferenceClickListener(this)

        formatPref = findPreference<AListPreferences>(getString(R.string.app_setting_pref_format))
        formatPref?.setStyleMode(10)
        // With nothing saved, the summary shows the default pattern "yyMMdd_HHmmss".
        val formatName = PrefsManager.INSTANCE.getString(AppUtils.getResourceString(R.string.app_setting_pref_format), "yyMMdd_HHmmss")
        formatPref?.setSummary(formatName)
        formatPref?.setOnPreferenceChangeListener { _: Preference?, newValue: Any ->
            handleFormatChange(newValue)
        }

        savePathPref = findPreference<APreferences>(getString(R.string.app_setting_pref_savepath))
        savePathQPref = findPreference<AListPreferences>(getString(R.string.app_setting_pref_savepath_q))
        // Only one of the two save-path preferences is shown: below Android 10 the folder picker
        // row, otherwise the list of standard directories.
        if (SdkVersions.INSTANCE.isBelowAndroid10) {
            savePathQPref?.isVisible = false
            val savePath = PrefsManager.INSTANCE.getString(AppUtils.getResourceString(R.string.app_setting_pref_savepath), AppConstants.PICTURES_DIR)
            savePathPref?.setSummary(savePath)
            savePathPref?.setOnPreferenceClickListener(this)
        } else {
            savePathPref?.isVisible = false
            savePathQPref?.setStyleMode(10)
            // Defaults to Environment.DIRECTORY_PICTURES, and the same value preselects the list
            // entry so the dialog opens on the current choice.
            val formatNameQ = PrefsManager.INSTANCE.getString(AppUtils.getResourceString(R.string.app_setting_pref_savepath_q), Environment.DIRECTORY_PICTURES)
            savePathQPref?.setSummary(formatNameQ)
            savePathQPref?.setValue(formatNameQ)
            savePathQPref?.setOnPreferenceChangeListener { _: Preference?, newValue: Any ->
                handleSavePathQChange(newValue)
            }
        }

        languagesPref = findPreference<APreferences>(getString(R.string.app_setting_pref_languages))
        languagesPref?.setOnPreferenceClickListener(this)

        privacyPref = findPreference<APreferences>(getString(R.string.app_setting_pref_privacy))
        privacyPref?.setOnPreferenceClickListener(this)

        premiumPref = findPreference<APreferences>(getString(R.string.app_setting_pref_premium))
        premiumPref?.setOnPreferenceClickListener(this)

        gdprPref = findPreference<APreferences>(getString(R.string.pref_gpdr))
        gdprPref?.setOnPreferenceClickListener(this)

        // Premium buyers no longer see the shop entry.
        if (SkuPreferences.isPremiumPurchased()) {
            premiumPref?.isVisible = false
        }

        // The consent row is hidden when consent is not required or the user is ad-free.
        if (!consentSdk.isConsentRequired() || SkuPreferences.isAdFree()) {
            gdprPref?.isVisible = false
        }

        // The ad is created only while the fragment is attached to an activity.
        activity?.let { fullAd = FullAd(it, "ca-app-pub-0000000000000000/0000000000") }
    }
}
