/*
 * Reads values from a named private SharedPreferences file. One method restores an object stored
 * as a Base64 string of Java serialization. The others read strings and booleans and fall back to
 * the caller's default on any exception. Every read failure is absorbed, not thrown.
 */
package com.cyrofen.qpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * Reads preferences, including Base64-encoded serialized objects
 */
public final class PrefsReader {
   /**
    * An absent key reads as an empty string, which decodes to zero bytes. The ObjectInputStream
    * constructor then throws EOFException, caught as an IOException, so the method returns null.
    */
   public static Object readObject(String key, String prefsName, Context context) {
      ObjectInputStream objectInputStream = null;
     ByteArrayInputStream bais = null;
      Object obj = null;
      try {
         SharedPreferences mSharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
         // The same flag that saveList uses for encoding.
         byte[] buffer = Base64.decode(mSharedPreferences.getString(key, "").getBytes(), Base64.DEFAULT);
          bais = new ByteArrayInputStream(buffer);
          objectInputStream = new ObjectInputStream(bais);
          obj = objectInputStream.readObject();

      } catch (StreamCorruptedException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } finally {
         if (objectInputStream != null) {
            try {
               objectInputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         // A ByteArrayInputStream holds no system resource, so closing it only mirrors the cleanup
         // of the object stream.
         if (bais != null) {
            try {
               bais.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }
      return obj;
   }

   /**
    * defaultValue is returned both when the key is absent and when reading throws,
    * for example on a non-String value.
    */
   public static String getStringPref(String name, String defaultValue, Context ctx, String prefsName) {
      try {
         SharedPreferences settings = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
         return settings.getString(name, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   /**
    * If the key holds a non-boolean value, getBoolean throws ClassCastException, and the caller's
    * default is returned instead.
    */
   public static boolean getBooleanPref(String name, Boolean preferenceDefaultValue, Context ctx, String prefsName) {
      try {
         SharedPreferences settings = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
         return settings.getBoolean(name, preferenceDefaultValue);
      } catch (Exception e) {
         return preferenceDefaultValue;
      }
   }
}
