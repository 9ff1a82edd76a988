/*
 * Converts MMS PDUs to and from files, and builds a short text preview from a stored PDU. Reading
 * goes readFile, then readAndClose, then PduParser; writing goes PduComposer, then writeFile. Each
 * step logs its failures through ReportManagerAPI and returns null or false rather than throwing,
 * so callers must check the result. getTextPreview sits on top of fileToPdu and picks a subject,
 * sender, first plain-text part or first part name, then cuts the result to maxSize characters.
 */
package com.dortatra.wcl.sdk.mms.util;

import android.content.Context;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.LogStringAppender;
import unnamed.PduBody;
import unnamed.PduComposer;
import unnamed.PduParser;
import unnamed.PduPart;
import unnamed.ReadReqPdu;
import unnamed.SessionInfoBase;
import unnamed.SqliteWrapper;

public class MmsConverter {
	private static final String TAG = "COMLib.MmsConverter";
	
	private static GenericPdu bytesToPdu(Context context, byte[] data) {
		PduParser parser = new PduParser(data);
		GenericPdu pdu = parser.parse();
		return pdu;
	}
	
	/**
	 * Returns null when the file cannot be read or when parsing throws; any Throwable, errors
	 * included, is caught and logged here.
	 */
	public static GenericPdu fileToPdu(Context context, String path) {
		byte[] data = null;
		GenericPdu ret = null;
		
		try {
			data = readFile(path);
			if (data==null) {
				ReportManagerAPI.error(TAG,"Failed to read file");
			}
			else {
				ret = bytesToPdu(context, data);
			}
		} catch (Throwable err) {
			ReportManagerAPI.error(TAG,"Failed to convert file to pdu", err);
		}
		
		return ret;
	}

	
	/**
	 * Returns an empty string when the file yields no PDU, otherwise the chosen preview or
	 * sDefaultMessage; maxSize is assumed non-negative, since it is used as a substring end.
	 */
	public static String getTextPreview(String  sFilename, String sDefaultMessage, int maxSize){
		GenericPdu pdu = MmsConverter.fileToPdu(COMLibApp.getContext(), sFilename);
		String sMessagePreview = null;
		int nMaxSize = maxSize;
		if (pdu == null) {
			sDefaultMessage = "";
		}
		else
		{
			// 130: notification indication; 150: subject header
			if (pdu.getMessageType() == 130) {
				// For this type the subject is preferred, and without it the sender string is
				// used.
				EncodedStringValue encodedStr = ((ReadReqPdu)pdu).headers.getEncodedStringValue(150);
				if (encodedStr!=null) {
					sMessagePreview = new String(encodedStr.getTextString());
				}
				//getSubjectPreview
				
				else 
					//getTextPreview
					if (pdu.getFrom() != null) sMessagePreview =pdu.getFrom().getString();
			} 
			// 128: send request; 132: retrieve confirmation
			else if (pdu.getMessageType() == 128 || pdu.getMessageType() == 132) {
				// The subject header wins again; only without one are the body parts scanned, in
				// order.
				SessionInfoBase base = ((SessionInfoBase)pdu);
				if ( base.headers.getEncodedStringValue(150)!=null) {
					sMessagePreview = base.headers.getEncodedStringValue(150).getString();
				}else {
					//get First Text Part or initial name
					String text = null;
					String name = null;

					PduBody pb = base.body;						
					if (pb!=null) {
						for (int i = 0; i < pb.parts.size(); i++) {
							PduPart part = pb.getPart(i);
							String contentType = new String(part.getContentType());
							// SMIL layout parts are skipped entirely, so they never supply the
							// fallback name.
							if (contentType.equalsIgnoreCase("application/smil")) {
								continue;
							}

							if (!contentType.equalsIgnoreCase("text/plain")) {
								// Only the first non-text part's name is kept as a fallback.
								if (name == null) {
									name = new String(part.getName());
								}
								continue;
							} else {
								byte[] data = part.getData();									
								if (data == null) {
									continue;
								}

								// This cut counts bytes before decoding with the platform charset.
								// For example, with maxSize 20 a 50-byte part decodes only its
								// first 20 bytes, and the final check below may cut characters
								// again.
								if (data.length > nMaxSize) {
									text = new String(data, 0, nMaxSize);										
								} else {
									text = new String(data);
								}
								// The first text/plain part that has data ends the scan.
								break;
							}
						}
					}
					// the text part wins over the first part name
					if (text != null) {
						// Text and name replace sDefaultMessage directly, because sMessagePreview
						// stays null on this branch.
						sDefaultMessage = text;
					} else if (name != null) {
						sDefaultMessage = name;
					}											
				}
			}
			if (sMessagePreview != null)
				sDefaultMessage = sMessagePreview;
			
		}
		// The final cut counts characters. For example, with maxSize 10 a 25-character subject is
		// returned as its first 10 characters.
		if (sDefaultMessage.length()>nMaxSize) {
			sDefaultMessage =sDefaultMessage.substring(0, nMaxSize);
		}
		return sDefaultMessage;
	}	
	
	private static byte[] pduToBytes(Context context, GenericPdu pdu, SqliteWrapper sqlite) {
		byte[] data = null;
		
		try {
			PduComposer pc = new PduComposer(context, pdu);
			data = pc.make();
		} catch (Throwable err) {
			ReportManagerAPI.error(TAG,"Failed to convert pdu to byte[]", err);
		}
		return data;
	}	
	
	public static boolean pduToFile(Context context, GenericPdu pdu, String path) {
		return pduToFile(context, pdu, path, null);
	}
	
	public static boolean pduToFile(Context context, GenericPdu pdu, String path, SqliteWrapper sqlite) {
		byte[] data = pduToBytes(context, pdu, sqlite);
		if (data == null) {
			ReportManagerAPI.error(TAG,"Failed to convert pdu to byte[]");
			return false;
		}
		
		return writeFile(data, path);
	}
	
	/**
	 * Drains the stream in 32 KB chunks into memory and closes it in every case. It returns null
	 * on OutOfMemoryError or IOException, so a partial read is never returned.
	 */
	private static byte[] readAndClose(InputStream in) {
		final byte buffer[] = new byte[32*1024];	
		byte[] ret = null;
		int bytesRead = 0;
		
		try {
			ByteArrayOutputStream memstream = new ByteArrayOutputStream(buffer.length);
	
			while (bytesRead != -1) {
				bytesRead = in.read(buffer);
				if (bytesRead>0) {
					memstream.write(buffer, 0, bytesRead);
				}
			}
			
			ret = memstream.toByteArray();
			
		} catch (OutOfMemoryError err) {
			ReportManagerAPI.error(TAG,"OutOfMemoryError caught: cannot read input stream");		
		} catch (IOException e) {
			ReportManagerAPI.error(TAG,"IoException:", e);
		} finally {
			try { in.close(); } catch (IOException e) { ReportManagerAPI.error(TAG,"IoException:", e); }
		}
		
		return ret;
	}
	
	private static byte[] readFile(String filename) {
		File oFile = new File(filename);
		// Name and size are logged before opening; File.length() is 0 for a missing file, which
		// then fails below with FileNotFoundException.
		ReportManagerAPI.debug(TAG,LogStringAppender.concat("readFile | name=", " | size=", filename).append(oFile.length()).toString());

		byte[] ret = null;
		try {
			InputStream istream = new BufferedInputStream(new FileInputStream(oFile));
			ret = readAndClose(istream);
		} catch (FileNotFoundException e) {
			ReportManagerAPI.error(TAG,"File not found:"+filename);
		}
		
		return ret;
	}

	/**
	 * Returns false for null or empty data without touching the file.
	 */
	private static boolean writeFile(byte[] data, String filename) {
		boolean ret = false;
		if (data==null || data.length==0) { 
			return ret;
		}
		OutputStream foStream = null;
		try {
			File oFile = new File(filename);

			//Create File automatically
			if (!oFile.exists()) {
				if (oFile.getParentFile()!=null && !oFile.getParentFile().exists()) {					
					File dirs = oFile.getParentFile();
					dirs.mkdirs();
				}
				oFile.createNewFile();
			}
			// FileOutputStream truncates any existing content before the write.
			foStream = new BufferedOutputStream (new FileOutputStream(filename));
			foStream.write(data);
			ret = true;
		} catch (FileNotFoundException e) {
			ReportManagerAPI.error(TAG,"Error writing file:" + filename, e);
		} catch (IOException e) {
			ReportManagerAPI.error(TAG,"Error writing file:" + filename, e);
		} finally {
			// Closing also flushes the buffer, so a failure here turns an earlier success into
			// false.
			try {
				if (foStream!=null)
					foStream.close();
			} catch (FileNotFoundException e) {
				ret = false;
				ReportManagerAPI.error(TAG,"Error writing file:" + filename, e);
			} catch (IOException e) {
				ret = false;
				ReportManagerAPI.error(TAG,"Error writing file:" + filename, e);
			}
		}
		return ret;
	}
}
