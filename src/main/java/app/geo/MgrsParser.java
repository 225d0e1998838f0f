/*
 * Converts an MGRS reference into a LatLng, reading the text given to the constructor. The text is
 * upper-cased and stripped of spaces, and the count of leading digits chooses the path. One or two
 * digits take the UTM path, which rebuilds easting and northing from column and row indexes of
 * 100,000 m each and calls UtmCoord.fromUtm. No digits take the polar path, which rebuilds them
 * from the upsConstants table and inverts a polar stereographic projection inline. Both paths
 * leave radians on a fresh MgrsConverter, and every failure ends in an IllegalArgumentException
 * rather than null.
 */
package app.geo;

import app.geom.Angle;
import app.mgrs.GeoMath;
import app.mgrs.MgrsConverter;
import app.mgrs.PolarStereographic;
import app.mgrs.UpsCoord;
import app.mgrs.UtmCoord;

import com.google.android.gms.maps.model.LatLng;

import java.util.regex.Matcher;

public final class MgrsParser implements PlaceSearchActivity.LatLngParser {

	public final PlaceSearchActivity converter;
	/**
	 * The MGRS reference that parse converts.
	 */
	public final String text;

	public MgrsParser(PlaceSearchActivity activity, String string) {
		converter = activity;
		text = string;
	}

	@Override
	public final LatLng parse(Matcher match) {
		String line = text, empty = "";
		if (line == null || line.length() == 0) {
			throw new IllegalArgumentException("String Is Null");
		}
		// Every space is removed here, so the leading-blank loop below never advances and start
		// stays 0.
		line = line.toUpperCase().replaceAll(" ", empty);
		MgrsConverter converter = new MgrsConverter();
		converter.latitude = 0.0;
		converter.longitude = 0.0;
		int start;
		for (start = 0; start < line.length() && line.charAt(start) == ' '; start++) {
			// Ignore any leading blanks
		}
		int delimiter;
		// Counts the leading digits: "59GPN..." gives 2 and the UTM path, "ZAH..." gives 0 and the
		// polar path, and three or more digits give error 4.
		for (delimiter = start; delimiter < line.length() && Character.isDigit(line.charAt(delimiter)); delimiter++) {
			// Determine the length of the grid zone field
		}
		long errorCode;
		int zoneLength = delimiter - start;
		if (zoneLength > 2) {
			errorCode = 4L; // The grid zone field is too long
		} else if (zoneLength <= 0) {
			errorCode = 2048L; // There is no grid zone field
		} else {
			errorCode = 0L; // Grid zone field length is 1 or 2
		}
		// status starts as an error, so any path that never reaches a successful band lookup
		// leaves a nonzero lastError and no location.
		long status = 4L;
		if (errorCode == 0L) {
			// Check for a valid grid zone designator token
			MgrsConverter.Components tokens = converter.parseComponents(line);
			UtmCoord location;
			if (tokens != null) {
				int gridZone = tokens.zone;
				int band = tokens.band;
				// Band 23 with zone 32, 34 or 36 gives no location, and status stays 4.
				if (band != 23 || gridZone != 32 && gridZone != 34 && gridZone != 36) {
					// Band indexes below 13 count as the southern hemisphere.
					String hemisphere = band < 13 ? "gov.nasa.worldwind.avkey.South" : "gov.nasa.worldwind.avkey.North";
					converter.computeGridValues(gridZone);
					int columnPrecision = tokens.column;
					long easting = columnPrecision;
					long fixed = converter.lowColumn;
					int rowPrecision = tokens.row;
					long rangeError;
					// Check if easting and northing are correct
					if (easting >= fixed && easting <= converter.highColumn && rowPrecision <= 21) {
						rangeError = 0L;
					} else {
						rangeError = 4L; // MGRS easting or northing is out of range
					}
					if (rangeError == 0L) {
						double northing = rowPrecision * 100000.0;
						// Easting counts columns from lowColumn, starting at 100,000 m: a column
						// equal to lowColumn gives 100,000, and the next column gives 200,000.
						double easting2 = (easting - fixed + 1L) * 100000.0;
						if (fixed == 9L && columnPrecision > 14) {
							easting2 -= 100000.0;
						}
						// Each row threshold passed removes one 100,000 m step; for example, row
						// 16 gives 1,600,000 − 100,000 − 100,000 = 1,400,000.
						if (rowPrecision > 14) {
							northing -= 100000.0;
						}
						if (rowPrecision > 8) {
							northing -= 100000.0;
						}
						if (northing >= 2000000.0) {
							northing -= 2000000.0;
						}
						double[][] trunc = MgrsConverter.latitudeBands;
						// The latitudeBands row index skips over band indexes 8 and 14: band 5
						// reads row 3, band 10 reads row 7 and band 20 reads row 16. Any other
						// band leaves status at 4.
						if (band >= 2 && band <= 7) {
							double[] array = trunc[band - 2];
							converter.minNorthing = array[1];
							converter.northingOffset = array[4];
							status = 0L;
						} else if (band >= 9 && band <= 13) {
							double[] array = trunc[band - 3];
							converter.minNorthing = array[1];
							converter.northingOffset = array[4];
							status = 0L;
						} else if (band >= 15 && band <= 23) {
							double[] array = trunc[band - 4];
							converter.minNorthing = array[1];
							converter.northingOffset = array[4];
							status = 0L;
						}
						if (status == 0L) {
							// After the converter's falseNorthing is removed and wrapped, the band
							// offset is added. If the result is still below the band's
							// minNorthing, another 2,000,000 m is added so it lands inside the
							// band.
							northing -= converter.falseNorthing;
							if (northing < 0.0) {
								northing += 2000000.0;
							}
							northing += converter.northingOffset;
							if (northing < converter.minNorthing) {
								northing += 2000000.0;
							}
							// The digits inside the 100,000 m square are added last.
							easting2 += tokens.easting;
							northing += tokens.northing;
							location = null;
							try {
								location = UtmCoord.fromUtm(tokens.zone, hemisphere, easting2, northing);
								double latitude = location.latitude.radians;
								double pow = Math.pow(10.0, tokens.precision);
								// latitudeRange fills minLatitude and maxLatitude for the band.
								// The latitude may exceed them by a tolerance divided by
								// 10^precision (for example by 100 at precision 2); going further
								// sets bit 1024.
								status = converter.latitudeRange(band);
								if (status == 0L) {
									// Test errors at edge of zone
									double minLatitude = converter.minLatitude;
									double tolerance = 0.017453292519943295 / pow;
									if (!(minLatitude - tolerance <= latitude) || !(latitude <= converter.maxLatitude + tolerance)) {
										status |= 1024L;
									}
								}
							} catch (Exception e) {
								status = 4096L;
							}
						} else {
							location = null;
						}
					} else {
						status = rangeError;
						location = null;
					}
				} else {
					location = null;
				}
			} else {
				location = null;
			}
			converter.lastError = status;
			// A location survives only with status 0 or 1024, so an edge-of-band warning is still
			// accepted.
			if (status != 0L && status != 1024L) {
				location = null;
			}
			if (location != null) {
				converter.latitude = location.latitude.radians;
				converter.longitude = location.longitude.radians;
			} else {
				// Setting a failure code here makes the shared check at the end throw.
				errorCode = 4096L;
			}
		} else if (errorCode == 2048L) {
			// no grid zone field: polar (UPS) coordinates
			MgrsConverter.Components tokens = converter.parseComponents(line);
			long upsError;
			// Without tokens, the converter's lastError is used; on this path any grid zone number
			// counts as error 4.
			if (tokens == null) {
				upsError = converter.lastError;
			} else {
				upsError = 0L;
			}
			if (tokens != null && tokens.zone > 0) {
				upsError |= 4L; // MGRS string must not contain a grid zone number
			}
			UpsCoord location;
			if (upsError == 0L) {
				double easting = tokens.easting;
				long[][] ups = MgrsConverter.upsConstants;
				int band = tokens.band;
				String hemisphere;
				long minEasting, maxEasting, hMaxChar2Index;
				double easting15, northing14;
				// Band indexes of 24 and above read northern rows at band minus 22 (24 reads row
				// 2); lower indexes read their own row and mean the south.
				if (band >= 24) {
					band -= 22;
					long[] row = ups[band];
					minEasting = row[1];
					maxEasting = row[2];
					hMaxChar2Index = row[3];
					easting15 = row[4];
					northing14 = row[5];
					hemisphere = "gov.nasa.worldwind.avkey.North";
				} else {
					long[] row = ups[band];
					minEasting = row[1];
					maxEasting = row[2];
					hMaxChar2Index = row[3];
					easting15 = row[4];
					northing14 = row[5];
					hemisphere = "gov.nasa.worldwind.avkey.South";
				}
				int column = tokens.column;
				long center = column;
				int rowIndex = tokens.row;
				// Besides range and maximum-row checks, the column indexes 3, 4, 12, 13, 21 and 22
				// are always rejected here.
				if (center < minEasting || center > maxEasting || column == 3 || column == 4 || column == 12 || column == 13 || column == 21 || column == 22 || rowIndex > hMaxChar2Index) {
					upsError = 4L;
				}
				if (upsError == 0L) {
					// Rows follow the same step rule as the UTM path: row 10 gives 1,000,000 −
					// 100,000 plus the table's northing value.
					double northing2 = rowIndex * 100000.0 + northing14;
					if (rowIndex > 8) {
						northing2 -= 100000.0;
					}
					if (rowIndex > 14) {
						northing2 -= 100000.0;
					}
					double easting2 = (center - minEasting) * 100000.0 + easting15;
					// Column steps depend on whether the row's minimum column is zero; with a
					// nonzero minimum, column 21 loses 300,000 + 200,000 m.
					if (minEasting != 0L) {
						if (column > 11) {
							easting2 -= 300000.0;
						}
						if (column > 20) {
							easting2 -= 200000.0;
						}
					} else {
						if (column > 2) {
							easting2 -= 200000.0;
						}
						if (column > 8) {
							easting2 -= 100000.0;
						}
						if (column > 11) {
							easting2 -= 300000.0;
						}
					}
					easting2 = easting2 + easting;
					northing2 = northing2 + tokens.northing;
					PolarStereographic ellipsoid = new PolarStereographic();
					ellipsoid.eccentricity = 0.08181919084262188;
					ellipsoid.halfEccentricity = 0.040909595421311;
					ellipsoid.southernHemisphere = 0.0;
					ellipsoid.standardParallelFactor = 1.0;
					ellipsoid.poleFactor = 1.0033565552493;
					ellipsoid.semiMajorAxis = 6378137.0;
					ellipsoid.doubleSemiMajorAxis = 12756274.0;
					ellipsoid.originLatitude = 1.5707963267948966;
					ellipsoid.originLongitude = 0.0;
					ellipsoid.falseEasting = 0.0;
					ellipsoid.falseNorthing = 0.0;
					ellipsoid.deltaEasting = 1.2713601E7;
					ellipsoid.deltaNorthing = 1.2713601E7;
					// hemisphere is always one of these two keys, so status always becomes 0 here
					// before the range bits 8 and 16 are added.
					if ("gov.nasa.worldwind.avkey.North".equals(hemisphere) || "gov.nasa.worldwind.avkey.South".equals(hemisphere)) {
						status = 0L;
					}
					if (easting2 < 0.0 || easting2 > 4000000.0) {
						status |= 8L;
					}
					if (northing2 < 0.0 || northing2 > 4000000.0) {
						status |= 16L;
					}
					"gov.nasa.worldwind.avkey.North".equals(hemisphere);
					double originLatitude = "gov.nasa.worldwind.avkey.South".equals(hemisphere) ? -1.4157155848011311 : 1.4157155848011311;
					double latitude, longitude;
					if (status == 0L) {
						// The bounds below are read only after setParameters, so they check
						// against whatever that call leaves on the ellipsoid.
						ellipsoid.setParameters(originLatitude, 2000000.0, 2000000.0);
						double poleEasting = ellipsoid.falseEasting;
						double deltaEasting = ellipsoid.deltaEasting;
						double poleNorthing = ellipsoid.falseNorthing;
						double deltaNorthing = ellipsoid.deltaNorthing;
						double minNorthing = poleNorthing - deltaNorthing;
						double maxNorthing = deltaNorthing + poleNorthing;
						long polarError;
						// A point outside the easting or northing band around the false origin, or
						// farther from it than the diagonal of the two deltas, skips the inversion
						// with zero angles.
						if (!(easting2 > deltaEasting + poleEasting) && !(easting2 < poleEasting - deltaEasting)) {
							polarError = 0L;
						} else {
							polarError = 16L;
						}
						if (northing2 > maxNorthing || northing2 < minNorthing) {
							polarError |= 32L;
						}
						double dy;
						double dt;
						double dx;
						if (polarError == 0L) {
							dy = northing2 - poleNorthing;
							dx = easting2 - poleEasting;
							dt = Math.sqrt(dy * dy + dx * dx);
							if (dt > Math.sqrt(ellipsoid.deltaNorthing * ellipsoid.deltaNorthing + ellipsoid.deltaEasting * ellipsoid.deltaEasting)) {
								polarError |= 256L;
							}
						} else {
							dy = 0.0;
							dt = 0.0;
							dx = 0.0;
						}
						if (polarError == 0L) {
							// A point exactly at the false origin gets the fixed latitude and
							// originLongitude without iterating.
							if (dy == 0.0 && dx == 0.0) {
								ellipsoid.latitude = 1.5707963267948966;
								ellipsoid.longitude = ellipsoid.originLongitude;
							} else {
								if (ellipsoid.southernHemisphere != 0.0) {
									dy *= -1.0;
									dx *= -1.0;
								}
								double scaled;
								double divisor;
								if (GeoMath.difference(ellipsoid.originLatitude, 1.5707963267948966) > 1e-10) {
									scaled = dt * ellipsoid.standardParallelFactor;
									divisor = ellipsoid.semiMajorAxis;
								} else {
									scaled = dt * ellipsoid.poleFactor;
									divisor = ellipsoid.doubleSemiMajorAxis;
								}
								double t = scaled / divisor;
								// iterate the latitude until it converges
								double phi = 1.5707963267948966 - Math.atan(t) * 2.0;
								double next;
								// Fixed-point iteration: each pass recomputes latitude from the
								// previous value until two passes differ by at most 1e-10.
								// previous starts at 0, so there is at least one pass unless the
								// first estimate is 0.
								for (double previous = 0.0; Math.abs(phi - previous) > 1e-10; previous = phi, phi = next) {
									double esin = ellipsoid.eccentricity * Math.sin(phi);
									next = 1.5707963267948966
											- Math.atan(Math.pow((1.0 - esin) / (esin + 1.0), ellipsoid.halfEccentricity) * t) * 2.0;
								}
								ellipsoid.latitude = phi;
								// Longitude comes from atan2 of the offsets, is wrapped once by 2π
								// and then clamped to ±π, while latitude is clamped to ±π/2.
								double lambda = Math.atan2(dx, -dy) + ellipsoid.originLongitude; // CalculateLongitude
								ellipsoid.longitude = lambda;
								if (lambda > Math.PI) {
									ellipsoid.longitude = lambda - 2.0 * Math.PI;
								} else if (lambda < -Math.PI) {
									ellipsoid.longitude = lambda + 2.0 * Math.PI;
								}
								if (ellipsoid.latitude > Math.PI / 2.0) {
									ellipsoid.latitude = Math.PI / 2.0;
								} else if (ellipsoid.latitude < -Math.PI / 2.0) {
									ellipsoid.latitude = -Math.PI / 2.0;
								}
								if (ellipsoid.longitude > Math.PI) {
									ellipsoid.longitude = Math.PI;
								} else if (ellipsoid.longitude < -Math.PI) {
									ellipsoid.longitude = -Math.PI;
								}
							}
							if (ellipsoid.southernHemisphere != 0.0) {
								ellipsoid.latitude *= -1.0;
								ellipsoid.longitude *= -1.0;
							}
						}
						latitude = ellipsoid.latitude;
						longitude = ellipsoid.longitude;
						// Any latitude whose magnitude is below the threshold sets bit 1, so only
						// points with a larger magnitude are accepted.
						if (latitude < 0.0 && latitude > -1.2566370614359172) {
							status |= 1L;
						}
						if (latitude >= 0.0 && latitude < 1.2566370614359172) {
							status |= 1L;
						}
					} else {
						longitude = 0.0;
						latitude = 0.0;
					}
					// Unlike the UTM path, this path throws directly rather than returning null.
					if (status != 0L) {
						throw new IllegalArgumentException("UTM Conversion Error");
					}
					location = new UpsCoord(Angle.fromRadians(latitude), Angle.fromRadians(longitude), hemisphere, easting2, northing2);
				} else {
					location = null;
				}
			} else {
				location = null;
			}
			if (location != null) {
				converter.latitude = location.latitude.radians;
				converter.longitude = location.longitude.radians;
			} else {
				errorCode = 8192L;
			}
		}
		// errorCode 4 from too many zone digits, 4096 from the UTM path and 8192 from the polar
		// path all throw here.
		if (errorCode != 0L) {
			throw new IllegalArgumentException("MGRS Conversion Error");
		}
		Angle latitude = Angle.fromRadians(converter.latitude);
		Angle longitude = Angle.fromRadians(converter.longitude);
		if (line.length() == 0) {
			throw new IllegalArgumentException("String Is Empty");
		}
		// The radians stored on the converter are turned into degrees for LatLng.
		return new LatLng(latitude.degrees, longitude.degrees);
	}

}
