/*
 * Sorts decoded FIT messages into typed lists. As a MesgListener it receives each decoded Mesg
 * through onMesg and chooses a wrapper class from getNum(). It then appends the wrapped message to
 * the matching list of the MessageStore it created at construction. Callers read those lists
 * through the public messages field after decoding. A message whose number has no case is not
 * stored anywhere.
 */
package message;

import com.garmin.fit.*;

/**
 * The only state is the one store, so each dispatcher collects into its own set of lists. Feeding
 * two decodes to the same dispatcher appends both sets of messages into the same lists.
 */
public final class MessageDispatcher implements MesgListener {

    /**
     * The final modifier fixes only the reference. Callers can still read and append to the lists.
     * Within each list, elements stay in the order onMesg received them.
     */
    public final MessageStore messages;

    /**
     * Starts with an empty store, so every list has size zero until the first onMesg call.
     */
    public MessageDispatcher( ) {
        messages = new MessageStore();
    }

    // Wraps each decoded message by its global message number and collects it in the matching list.
    @Override public final void onMesg(final Mesg mesg) {
        // Dispatch runs through five nested switches, and each inner level is reached only through
        // the previous level's default branch. Every level re-reads getNum(), so the result
        // matches one flat switch over all the numbers. A number matched at an outer level never
        // reaches the inner ones, so a new number must be added at only one level. Example:
        // getNum() 20 matches at this first level and appends a RecordMesg to recordMesgs.
        switch (mesg.getNum()) {
            case 0:
                // Each case builds its wrapper by passing the raw Mesg to that wrapper's
                // constructor and adds the wrapper to the list. The original object is not added,
                // so a reader may cast each element to the wrapper class for that list.
                messages.fileIdMesgs.add(new FileIdMesg(mesg));
                // Every case ends with break. Without it, control would fall into the next case,
                // and the same message would be wrapped again and added to an unrelated list.
                break;
            case 49:
                messages.fileCreatorMesgs.add(new FileCreatorMesg(mesg));
                break;
            case 162:
                messages.timestampCorrelationMesgs.add(new TimestampCorrelationMesg(mesg));
                break;
            case 35:
                messages.softwareMesgs.add(new SoftwareMesg(mesg));
                break;
            case 106:
                messages.slaveDeviceMesgs.add(new SlaveDeviceMesg(mesg));
                break;
            case 1:
                messages.capabilitiesMesgs.add(new CapabilitiesMesg(mesg));
                break;
            case 37:
                messages.fileCapabilitiesMesgs.add(new FileCapabilitiesMesg(mesg));
                break;
            case 38:
                messages.mesgCapabilitiesMesgs.add(new MesgCapabilitiesMesg(mesg));
                break;
            case 39:
                messages.fieldCapabilitiesMesgs.add(new FieldCapabilitiesMesg(mesg));
                break;
            case 2:
                messages.deviceSettingsMesgs.add(new DeviceSettingsMesg(mesg));
                break;
            case 3:
                messages.userProfileMesgs.add(new UserProfileMesg(mesg));
                break;
            case 4:
                messages.hrmProfileMesgs.add(new HrmProfileMesg(mesg));
                break;
            case 5:
                messages.sdmProfileMesgs.add(new SdmProfileMesg(mesg));
                break;
            case 6:
                messages.bikeProfileMesgs.add(new BikeProfileMesg(mesg));
                break;
            case 127:
                messages.connectivityMesgs.add(new ConnectivityMesg(mesg));
                break;
            case 159:
                messages.watchfaceSettingsMesgs.add(new WatchfaceSettingsMesg(mesg));
                break;
            case 188:
                messages.ohrSettingsMesgs.add(new OhrSettingsMesg(mesg));
                break;
            case 7:
                messages.zonesTargetMesgs.add(new ZonesTargetMesg(mesg));
                break;
            case 12:
                messages.sportMesgs.add(new SportMesg(mesg));
                break;
            case 8:
                messages.hrZoneMesgs.add(new HrZoneMesg(mesg));
                break;
            case 53:
                messages.speedZoneMesgs.add(new SpeedZoneMesg(mesg));
                break;
            case 131:
                messages.cadenceZoneMesgs.add(new CadenceZoneMesg(mesg));
                break;
            case 9:
                messages.powerZoneMesgs.add(new PowerZoneMesg(mesg));
                break;
            case 10:
                messages.metZoneMesgs.add(new MetZoneMesg(mesg));
                break;
            // The numbers 258, 262 and 259 build DiveSettingsMesg, DiveAlarmMesg and DiveGasMesg
            // at this first level. DiveSummaryMesg (268) is reached only at the innermost level.
            case 258:
                messages.diveSettingsMesgs.add(new DiveSettingsMesg(mesg));
                break;
            case 262:
                messages.diveAlarmMesgs.add(new DiveAlarmMesg(mesg));
                break;
            case 259:
                messages.diveGasMesgs.add(new DiveGasMesg(mesg));
                break;
            case 15:
                messages.goalMesgs.add(new GoalMesg(mesg));
                break;
            case 34:
                messages.activityMesgs.add(new ActivityMesg(mesg));
                break;
            case 18:
                messages.sessionMesgs.add(new SessionMesg(mesg));
                break;
            case 19:
                messages.lapMesgs.add(new LapMesg(mesg));
                break;
            case 101:
                messages.lengthMesgs.add(new LengthMesg(mesg));
                break;
            case 20:
                messages.recordMesgs.add(new RecordMesg(mesg));
                break;
            case 21:
                messages.eventMesgs.add(new EventMesg(mesg));
                break;
            case 23:
                messages.deviceInfoMesgs.add(new DeviceInfoMesg(mesg));
                break;
            // This default is reached for any number not listed above, such as 72, 208 or 268. The
            // next switch tests the same value again.
            default:
                // The second level covers twelve more numbers. For 105 it builds a PadMesg, whose
                // list is declared last in MessageStore.
                switch (mesg.getNum()) {
                    case 72:
                        messages.trainingFileMesgs.add(new TrainingFileMesg(mesg));
                        break;
                    case 105:
                        messages.padMesgs.add(new PadMesg(mesg));
                        break;
                    case 128:
                        messages.weatherConditionsMesgs.add(new WeatherConditionsMesg(mesg));
                        break;
                    case 129:
                        messages.weatherAlertMesgs.add(new WeatherAlertMesg(mesg));
                        break;
                    case 160:
                        messages.gpsMetadataMesgs.add(new GpsMetadataMesg(mesg));
                        break;
                    case 161:
                        messages.cameraEventMesgs.add(new CameraEventMesg(mesg));
                        break;
                    case 164:
                        messages.gyroscopeDataMesgs.add(new GyroscopeDataMesg(mesg));
                        break;
                    case 165:
                        messages.accelerometerDataMesgs.add(new AccelerometerDataMesg(mesg));
                        break;
                    case 208:
                        messages.magnetometerDataMesgs.add(new MagnetometerDataMesg(mesg));
                        break;
                    case 209:
                        messages.barometerDataMesgs.add(new BarometerDataMesg(mesg));
                        break;
                    case 167:
                        messages.threeDSensorCalibrationMesgs.add(new ThreeDSensorCalibrationMesg(mesg));
                        break;
                    case 210:
                        messages.oneDSensorCalibrationMesgs.add(new OneDSensorCalibrationMesg(mesg));
                        break;
                    default:
                        // The third level covers twelve more numbers. Numbers 169, 184, 185 and
                        // 186 build VideoFrameMesg, VideoMesg, VideoTitleMesg and
                        // VideoDescriptionMesg, whose TYPE descriptors carry those same numbers.
                        switch (mesg.getNum()) {
                            case 169:
                                messages.videoFrameMesgs.add(new VideoFrameMesg(mesg));
                                break;
                            case 174:
                                messages.obdiiDataMesgs.add(new ObdiiDataMesg(mesg));
                                break;
                            case 177:
                                messages.nmeaSentenceMesgs.add(new NmeaSentenceMesg(mesg));
                                break;
                            case 178:
                                messages.aviationAttitudeMesgs.add(new AviationAttitudeMesg(mesg));
                                break;
                            case 184:
                                messages.videoMesgs.add(new VideoMesg(mesg));
                                break;
                            case 185:
                                messages.videoTitleMesgs.add(new VideoTitleMesg(mesg));
                                break;
                            case 186:
                                messages.videoDescriptionMesgs.add(new VideoDescriptionMesg(mesg));
                                break;
                            case 187:
                                messages.videoClipMesgs.add(new VideoClipMesg(mesg));
                                break;
                            case 225:
                                messages.setMesgs.add(new SetMesg(mesg));
                                break;
                            case 285:
                                // Numbers such as 285 and 317 go past 255. Because getNum()
                                // returns an int, these need no special handling and sit beside
                                // small values like 169.
                                messages.jumpMesgs.add(new JumpMesg(mesg));
                                break;
                            case 317:
                                messages.climbProMesgs.add(new ClimbProMesg(mesg));
                                break;
                            case 206:
                                messages.fieldDescriptionMesgs.add(new FieldDescriptionMesg(mesg));
                                break;
                            default:
                                // The fourth level is the largest, with twenty-seven numbers
                                // ranging from 26 to 264. Labels here are not sorted (26 follows
                                // 151), and Java picks the branch by value, not by position.
                                switch (mesg.getNum()) {
                                    case 207:
                                        messages.developerDataIdMesgs.add(new DeveloperDataIdMesg(mesg));
                                        break;
                                    case 31:
                                        messages.courseMesgs.add(new CourseMesg(mesg));
                                        break;
                                    case 32:
                                        messages.coursePointMesgs.add(new CoursePointMesg(mesg));
                                        break;
                                    case 148:
                                        messages.segmentIdMesgs.add(new SegmentIdMesg(mesg));
                                        break;
                                    case 149:
                                        messages.segmentLeaderboardEntryMesgs.add(new SegmentLeaderboardEntryMesg(mesg));
                                        break;
                                    case 150:
                                        messages.segmentPointMesgs.add(new SegmentPointMesg(mesg));
                                        break;
                                    case 142:
                                        messages.segmentLapMesgs.add(new SegmentLapMesg(mesg));
                                        break;
                                    case 151:
                                        messages.segmentFileMesgs.add(new SegmentFileMesg(mesg));
                                        break;
                                    case 26:
                                        messages.workoutMesgs.add(new WorkoutMesg(mesg));
                                        break;
                                    case 158:
                                        messages.workoutSessionMesgs.add(new WorkoutSessionMesg(mesg));
                                        break;
                                    case 27:
                                        messages.workoutStepMesgs.add(new WorkoutStepMesg(mesg));
                                        break;
                                    case 264:
                                        messages.exerciseTitleMesgs.add(new ExerciseTitleMesg(mesg));
                                        break;
                                    case 28:
                                        messages.scheduleMesgs.add(new ScheduleMesg(mesg));
                                        break;
                                    case 33:
                                        messages.totalsMesgs.add(new TotalsMesg(mesg));
                                        break;
                                    case 30:
                                        messages.weightScaleMesgs.add(new WeightScaleMesg(mesg));
                                        break;
                                    case 51:
                                        messages.bloodPressureMesgs.add(new BloodPressureMesg(mesg));
                                        break;
                                    case 103:
                                        messages.monitoringInfoMesgs.add(new MonitoringInfoMesg(mesg));
                                        break;
                                    case 55:
                                        messages.monitoringMesgs.add(new MonitoringMesg(mesg));
                                        break;
                                    case 132:
                                        messages.hrMesgs.add(new HrMesg(mesg));
                                        break;
                                    case 227:
                                        messages.stressLevelMesgs.add(new StressLevelMesg(mesg));
                                        break;
                                    case 145:
                                        messages.memoGlobMesgs.add(new MemoGlobMesg(mesg));
                                        break;
                                    case 82:
                                        messages.antChannelIdMesgs.add(new AntChannelIdMesg(mesg));
                                        break;
                                    case 80:
                                        messages.antRxMesgs.add(new AntRxMesg(mesg));
                                        break;
                                    case 81:
                                        messages.antTxMesgs.add(new AntTxMesg(mesg));
                                        break;
                                    case 200:
                                        messages.exdScreenConfigurationMesgs.add(new ExdScreenConfigurationMesg(mesg));
                                        break;
                                    case 201:
                                        messages.exdDataFieldConfigurationMesgs.add(new ExdDataFieldConfigurationMesg(mesg));
                                        break;
                                    case 202:
                                        messages.exdDataConceptConfigurationMesgs.add(new ExdDataConceptConfigurationMesg(mesg));
                                        break;
                                    default:
                                        // The innermost level handles only 268 and 78. Any other
                                        // number, for example 999, passes through all five
                                        // switches without a match, and the message is dropped
                                        // without being stored or reported.
                                        switch (mesg.getNum()) {
                                            // A message numbered 268 is tested against the first
                                            // four levels before it matches here, so it costs five
                                            // getNum() calls where number 0 costs one.
                                            case 268:
                                                messages.diveSummaryMesgs.add(new DiveSummaryMesg(mesg));
                                                break;
                                            case 78:
                                                // As the last case of the innermost switch, this one
                                                // needs no break, because no case follows for
                                                // control to fall into. A case added after it would
                                                // need a break here.
                                                messages.hrvMesgs.add(new HrvMesg(mesg));
                                        }
                                }
                        }
                }
        }
    }

}
