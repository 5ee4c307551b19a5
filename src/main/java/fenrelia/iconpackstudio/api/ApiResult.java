/*
 * Gson-mapped reply of an API call, with the success flag read from the JSON key "success" and an
 * optional message read from "msg".
 */
package fenrelia.iconpackstudio.api;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ApiResult {
    /**
     * Null when the reply carries no message.
     */
    @SerializedName("msg")
    @Nullable
    private final String msg;

    @SerializedName("success")
    private final boolean success;

    public ApiResult(boolean success, @Nullable String msg) {
        this.success = success;
        this.msg = msg;
    }

    @Nullable
    public final String getMsg() {
        return this.msg;
    }

    public final boolean getSuccess() {
        return this.success;
    }
}
