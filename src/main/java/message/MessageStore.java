/*
 * Holds one growable list per supported message kind. MessageDispatcher.onMesg fills the lists,
 * and callers read them once decoding ends. Each list is appended to by exactly one dispatcher
 * case, chosen by message number, and keeps its messages in arrival order. The class has no
 * methods, so all access goes through its public final fields.
 */
package message;

import java.util.ArrayList;

/**
 * All 88 lists are created with each instance, so a new store starts with every list empty. The
 * class never clears or replaces a list itself, so its contents reflect every message passed to
 * the owning dispatcher.
 */
public final class MessageStore {

    /**
     * The lists are raw ArrayList, so elements come out typed as Object. A reader casts to the
     * wrapper the dispatcher stored, for example (FileIdMesg) fileIdMesgs.get(0). Calling get(0)
     * on an empty list throws IndexOutOfBoundsException.
     */
    public final ArrayList fileIdMesgs = new ArrayList();
    public final ArrayList fileCreatorMesgs = new ArrayList();
    public final ArrayList timestampCorrelationMesgs = new ArrayList();
    public final ArrayList softwareMesgs = new ArrayList();
    public final ArrayList slaveDeviceMesgs = new ArrayList();
    public final ArrayList capabilitiesMesgs = new ArrayList();
    public final ArrayList fileCapabilitiesMesgs = new ArrayList();
    public final ArrayList mesgCapabilitiesMesgs = new ArrayList();
    public final ArrayList fieldCapabilitiesMesgs = new ArrayList();
    public final ArrayList deviceSettingsMesgs = new ArrayList();
    public final ArrayList userProfileMesgs = new ArrayList();
    public final ArrayList hrmProfileMesgs = new ArrayList();
    public final ArrayList sdmProfileMesgs = new ArrayList();
    public final ArrayList bikeProfileMesgs = new ArrayList();
    public final ArrayList connectivityMesgs = new ArrayList();
    public final ArrayList watchfaceSettingsMesgs = new ArrayList();
    public final ArrayList ohrSettingsMesgs = new ArrayList();
    public final ArrayList zonesTargetMesgs = new ArrayList();
    public final ArrayList sportMesgs = new ArrayList();
    public final ArrayList hrZoneMesgs = new ArrayList();
    public final ArrayList speedZoneMesgs = new ArrayList();
    public final ArrayList cadenceZoneMesgs = new ArrayList();
    public final ArrayList powerZoneMesgs = new ArrayList();
    public final ArrayList metZoneMesgs = new ArrayList();
    public final ArrayList diveSettingsMesgs = new ArrayList();
    public final ArrayList diveAlarmMesgs = new ArrayList();
    public final ArrayList diveGasMesgs = new ArrayList();
    public final ArrayList goalMesgs = new ArrayList();
    public final ArrayList activityMesgs = new ArrayList();
    public final ArrayList sessionMesgs = new ArrayList();
    public final ArrayList lapMesgs = new ArrayList();
    public final ArrayList lengthMesgs = new ArrayList();
    /**
     * Like every list here, this one grows by one for each matching message and has no size cap,
     * so memory use follows the number of decoded messages.
     */
    public final ArrayList recordMesgs = new ArrayList();
    public final ArrayList eventMesgs = new ArrayList();
    public final ArrayList deviceInfoMesgs = new ArrayList();
    /**
     * Declaration order does not follow dispatch order. trainingFileMesgs is filled at the
     * dispatcher's second level, and padMesgs, from that same level, is declared last.
     */
    public final ArrayList trainingFileMesgs = new ArrayList();
    public final ArrayList weatherConditionsMesgs = new ArrayList();
    public final ArrayList weatherAlertMesgs = new ArrayList();
    public final ArrayList gpsMetadataMesgs = new ArrayList();
    public final ArrayList cameraEventMesgs = new ArrayList();
    /**
     * ArrayList is not synchronized, so appends from onMesg and reads from another thread need
     * outside coordination.
     */
    public final ArrayList gyroscopeDataMesgs = new ArrayList();
    public final ArrayList accelerometerDataMesgs = new ArrayList();
    public final ArrayList magnetometerDataMesgs = new ArrayList();
    public final ArrayList barometerDataMesgs = new ArrayList();
    public final ArrayList threeDSensorCalibrationMesgs = new ArrayList();
    public final ArrayList oneDSensorCalibrationMesgs = new ArrayList();
    public final ArrayList videoFrameMesgs = new ArrayList();
    public final ArrayList obdiiDataMesgs = new ArrayList();
    public final ArrayList nmeaSentenceMesgs = new ArrayList();
    public final ArrayList aviationAttitudeMesgs = new ArrayList();
    public final ArrayList videoMesgs = new ArrayList();
    public final ArrayList videoTitleMesgs = new ArrayList();
    public final ArrayList videoDescriptionMesgs = new ArrayList();
    public final ArrayList videoClipMesgs = new ArrayList();
    public final ArrayList setMesgs = new ArrayList();
    public final ArrayList jumpMesgs = new ArrayList();
    public final ArrayList climbProMesgs = new ArrayList();
    public final ArrayList fieldDescriptionMesgs = new ArrayList();
    public final ArrayList developerDataIdMesgs = new ArrayList();
    public final ArrayList courseMesgs = new ArrayList();
    public final ArrayList coursePointMesgs = new ArrayList();
    public final ArrayList segmentIdMesgs = new ArrayList();
    public final ArrayList segmentLeaderboardEntryMesgs = new ArrayList();
    public final ArrayList segmentPointMesgs = new ArrayList();
    public final ArrayList segmentLapMesgs = new ArrayList();
    public final ArrayList segmentFileMesgs = new ArrayList();
    public final ArrayList workoutMesgs = new ArrayList();
    public final ArrayList workoutSessionMesgs = new ArrayList();
    public final ArrayList workoutStepMesgs = new ArrayList();
    public final ArrayList exerciseTitleMesgs = new ArrayList();
    public final ArrayList scheduleMesgs = new ArrayList();
    public final ArrayList totalsMesgs = new ArrayList();
    public final ArrayList weightScaleMesgs = new ArrayList();
    public final ArrayList bloodPressureMesgs = new ArrayList();
    public final ArrayList monitoringInfoMesgs = new ArrayList();
    public final ArrayList monitoringMesgs = new ArrayList();
    public final ArrayList hrMesgs = new ArrayList();
    public final ArrayList stressLevelMesgs = new ArrayList();
    public final ArrayList memoGlobMesgs = new ArrayList();
    public final ArrayList antChannelIdMesgs = new ArrayList();
    public final ArrayList antRxMesgs = new ArrayList();
    public final ArrayList antTxMesgs = new ArrayList();
    public final ArrayList exdScreenConfigurationMesgs = new ArrayList();
    public final ArrayList exdDataFieldConfigurationMesgs = new ArrayList();
    public final ArrayList exdDataConceptConfigurationMesgs = new ArrayList();
    public final ArrayList diveSummaryMesgs = new ArrayList();
    public final ArrayList hrvMesgs = new ArrayList();
    /**
     * Filled only by case 105 of the dispatcher's second switch.
     */
    public final ArrayList padMesgs = new ArrayList();

    /**
     * Does nothing beyond running the field initializers, which build every list.
     */
    public MessageStore( ) { }

}
