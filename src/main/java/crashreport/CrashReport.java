package crashreport;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One crash, crash-guard or ANR report of the app. send() keeps it as a JSON file in the report
 * directory of CrashReportUtils; the next start uploads the files and deletes them once the server
 * confirms. toString() is the JSON that is kept and uploaded.
 */
public final class CrashReport {
    static final String CRASH_PREFIX = "crash_log_";
    static final String CRASH_SHIELD_PREFIX = "fensatix_log_";
    static final String ANR_PREFIX = "anr_log_";

    /** A report of an uncaught throwable. */
    public enum Type { CrashReport }

    /** The guarded part that caught a throwable. */
    public enum Feature { FensaTix }

    private final String filename;
    private String type;
    private String reason;
    private String callstack;
    private Long timestamp;
    private String deviceModel;
    private String osVersion;

    private CrashReport(String prefix, String type, String reason, String callstack) {
        this.timestamp = System.currentTimeMillis();
        this.filename = prefix + timestamp + ".json";
        this.type = type;
        this.reason = reason;
        this.callstack = callstack;
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
    }

    private CrashReport(File file) {
        this.filename = file.getName();
        JSONObject json = CrashReportUtils.readReport(file);
        // An unreadable file leaves every field null, so the report is not valid.
        if (json != null) {
            type = json.optString("type", null);
            reason = json.optString("reason", null);
            callstack = json.optString("callstack", null);
            timestamp = json.has("timestamp") ? json.optLong("timestamp") : null;
            deviceModel = json.optString("device_model", null);
            osVersion = json.optString("device_os_version", null);
        }
    }

    public static final class Factory {
        private Factory() {}

        public static CrashReport create(Throwable e, Type type) {
            return new CrashReport(CRASH_PREFIX, type.name(), e.toString(), CrashReportUtils.getStackTrace(e));
        }

        public static CrashReport load(File file) {
            return new CrashReport(file);
        }
    }

    public static final class Builder {
        private Builder() {}

        /** An ANR: the system's short message and the main thread's stack. */
        public static CrashReport create(String reason, String callstack) {
            return new CrashReport(ANR_PREFIX, "AnrReport", reason, callstack);
        }

        public static CrashReport report(Throwable e, Feature feature) {
            return new CrashReport(CRASH_SHIELD_PREFIX, feature.name(), String.valueOf(e),
                    e == null ? null : CrashReportUtils.getStackTrace(e));
        }
    }

    public static CrashReport fromFile(File file) {
        return new CrashReport(file);
    }

    public boolean isValid() {
        return type != null && callstack != null && timestamp != null;
    }

    /** Newest first; a report without a time sorts after the others. */
    public int compareByTimestamp(CrashReport other) {
        if (timestamp == null) {
            return other.timestamp == null ? 0 : 1;
        }
        if (other.timestamp == null) {
            return -1;
        }
        return other.timestamp.compareTo(timestamp);
    }

    public int compareReport(CrashReport other) {
        return compareByTimestamp(other);
    }

    /** Keeps the report on disk until an upload is confirmed. */
    public void send() {
        if (isValid()) {
            CrashReportUtils.writeReport(filename, toString());
        }
    }

    public void delete() {
        CrashReportUtils.deleteReport(filename);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("reason", reason);
            json.put("callstack", callstack);
            json.put("timestamp", timestamp);
            json.put("device_model", deviceModel);
            json.put("device_os_version", osVersion);
        } catch (JSONException e) {
            // Only a non-finite number is refused, and no field holds one.
        }
        return json.toString();
    }
}
