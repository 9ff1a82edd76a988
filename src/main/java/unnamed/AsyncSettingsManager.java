package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * SettingsAPI 의 getValue, setValue 등을 래핑한 비동기 설정 관리자
 */
public final class AsyncSettingsManager {

    /**
     * These fields are never set here; they must be assigned before any request, or a
     * NullPointerException follows.
     */
    public ConcurrentHashMap<Object, Object> pending;
    public ConcurrentSkipListSet<String> activeKeys;

    /**
     * 비동기 동작의 설정값 수신 함수
     *
     * @param caller     호출자 : 같은 호출자의 중복 요청을 차단하기 위해 사용
     * @param settingKey 설정 키
     * @param callback   값 수신 콜백
     * @param <T>        설정값 타입
     */
    public final <T> void getSetting(
            String caller,
            AsyncSettingKey<T, Void, Void> settingKey,
            SettingsAPI.GetAsyncSettingCallback<T> callback) {

        // add returns false when the caller is already present, so a repeat request is dropped
        // until the callback wrapper removes that caller.
        if (this.activeKeys.add(caller)) {
            COMLibApp.comLibInstance().apis().settings().getValue(settingKey, new GetSettingCallback(this, caller, callback));
        }
    }

    /**
     * 비동기 동작의 설정값 수신 함수 (파라미터가 있는 형태)
     *
     * @param caller     호출자 : 같은 호출자의 중복 요청을 차단하기 위해 사용
     * @param settingKey 설정 키
     * @param callback   값 수신 콜백
     * @param param      설정값에 전달할 파라미터
     * @param <T>        설정값 타입
     * @param <Param1>   설정값에 전달하는 파라미터 제네릭 타입(단일 인수인 경우)
     */
    public final <T, Param1> void getSettingWithParam(
            String caller,
            AsyncSettingKey<T, Param1, Void> settingKey,
            SettingsAPI.GetAsyncSettingCallback<T> callback,
            Param1 param) {

        if (this.activeKeys.add(caller)) {
            // Each variant passes a different callback wrapper, and each wrapper gets this manager
            // and the caller, so it can clear the entry.
            COMLibApp.comLibInstance().apis().settings().getValue(settingKey, new GetSettingCallback(this, caller, callback), param);
        }
    }

    /**
     * 비동기 동작의 설정값 쓰기 함수
     *
     * @param caller     호출자 : 같은 호출자의 중복 요청을 차단하기 위해 사용
     * @param settingKey 설정 키
     * @param callback   쓰기 결과 콜백
     * @param newValue   설정값 파라미터 (실제로 변경될 값)
     * @param <T>        설정값 타입
     */
    public final <T> void setSetting(
            String caller,
            AsyncSettingKey<T, Void, Void> settingKey,
            SettingsAPI.SetAsyncSettingCallback callback,
            T newValue) {

        // Reads and writes share one set of callers, so a pending get also blocks a set from the
        // same caller.
        if (this.activeKeys.add(caller)) {
            COMLibApp.comLibInstance().apis().settings().setValue(settingKey, new AsyncSettingCallbackWrapper(this, caller, callback), newValue);
        }
    }

    /**
     * 비동기 동작의 설정값 쓰기 함수 (파라미터를 사용하는 설정 키)
     *
     * @param caller     호출자 : 같은 호출자의 중복 요청을 차단하기 위해 사용
     * @param settingKey 설정 키
     * @param callback   쓰기 결과 콜백
     * @param param      설정값에 전달할 파라미터
     * @param newValue   설정값 파라미터 (실제로 변경될 값)
     * @param <T>        설정값 타입
     * @param <Param1>   설정값에 전달하는 파라미터 제네릭 타입(단일 인수인 경우)
     */
    public final <T, Param1> void setSettingWithParam(
            String caller,
            AsyncSettingKey<T, Param1, Void> settingKey,
            SettingsAPI.SetAsyncSettingCallback callback,
            Param1 param,
            T newValue) {

        if (this.activeKeys.add(caller)) {
            COMLibApp.comLibInstance().apis().settings().setValue(settingKey, new AsyncSettingCallbackWrapper(this, caller, callback), param, newValue);
        }
    }
}
