/*
 * Keeps the user and the subgroup as Gson JSON, and other values as plain entries, in one private
 * SharedPreferences file. Every accessor goes through the single instance, so getInstance and its
 * aliases throw IllegalStateException until initialize has run. Many members are aliases: user,
 * getUser and getBasicUserPerson read one key, and the user setter, setUser, saveUser and
 * setBasicUserPerson write it.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.SubGroup
import com.google.gson.Gson

/**
 * The signed-in user and the app's settings, kept in SharedPreferences. One instance per process,
 * set up by PreferencesInitializer through [initialize].
 */
class AppSession private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("br.com.velrerix.session", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * The JvmName renames stop the property's accessors from clashing on the JVM with the declared
     * getUser and setUser.
     */
    var user: BasicUserPerson?
        @JvmName("userProperty") get() = getUser()
        @JvmName("userPropertySet") set(value) = setUser(value)

    var subGroup: SubGroup?
        get() = read(KEY_SUB_GROUP, SubGroup::class.java)
        set(value) = write(KEY_SUB_GROUP, value)

    var bundleId: String?
        get() = preferences.getString(KEY_BUNDLE_ID, null)
        set(value) = putString(KEY_BUNDLE_ID, value)

    var playerId: String?
        get() = preferences.getString(KEY_PLAYER_ID, null)
        set(value) = putString(KEY_PLAYER_ID, value)

    fun getUser(): BasicUserPerson? = read(KEY_USER, BasicUserPerson::class.java)

    fun setUser(user: BasicUserPerson?) = write(KEY_USER, user)

    fun saveUser(user: BasicUserPerson?) = setUser(user)

    fun getBasicUserPerson(): BasicUserPerson? = getUser()

    fun setBasicUserPerson(person: BasicUserPerson?) = setUser(person)

    fun setSubgroup(subGroup: SubGroup?) {
        this.subGroup = subGroup
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /**
     * apply saves in the background, but a read made right after it already sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /** Removes everything: the user, the authorization and every flag. */
    fun clear() = preferences.edit().clear().apply()

    /**
     * A missing key gives null; stored text that Gson cannot parse throws JsonSyntaxException.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    /**
     * A null value calls putString with null, which removes the key, so the next read gives null.
     */
    private fun write(key: String, value: Any?) = putString(key, value?.let { gson.toJson(it) })

    companion object {
        private const val KEY_USER = "PREFERENCES_USER"
        private const val KEY_SUB_GROUP = "PREFERENCES_SUB_GROUP"
        private const val KEY_BUNDLE_ID = "PREFERENCES_BUNDLE_ID"
        private const val KEY_PLAYER_ID = "PREFERENCES_PLAYER_ID"

        private var session: AppSession? = null

        @JvmStatic
        fun initialize(context: Context) {
            // The application context is kept so that no activity passed in is held; each call
            // replaces the instance.
            session = AppSession(context.applicationContext ?: context)
        }

        @JvmStatic
        fun getInstance(): AppSession =
            checkNotNull(session) { "AppSession.initialize was not called" }

        @JvmStatic
        fun get(): AppSession = getInstance()

        @JvmStatic
        val instance: AppSession
            // Renamed so that this getter does not clash on the JVM with getInstance().
            @JvmName("instanceProperty") get() = getInstance()

        @JvmStatic
        val currentSession: AppSession
            get() = getInstance()
    }
}
