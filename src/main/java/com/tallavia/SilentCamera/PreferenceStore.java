/*
 * Wraps the app's private SharedPreferences file named "info" with typed getters and setters, and
 * stores string lists as Gson JSON strings. One editor is created at construction and reused by
 * every put. Each put calls apply, so the write goes to disk asynchronously while later reads
 * through prefs see the new value at once.
 */
package com.tallavia.SilentCamera;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PreferenceStore
  {
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  
  
  PreferenceStore(
      Context context)
    {
    prefs = context.getSharedPreferences("info", Context.MODE_PRIVATE);
    editor = prefs.edit();
    editor.apply();

    return;
    }
  
  
  
  Long getLong(
      String key,
      long defValue)
    {
    return prefs.getLong(key, defValue);
    }


  
  ArrayList<String> getStringList(
      String key,
      String defValue)
    {
    com.google.gson.Gson gson = new com.google.gson.Gson();
  	String json = getString(key, defValue);
  	// A missing key yields defValue. With a null default, Gson returns null rather than an empty
  	// list, so callers must check for null, as PurchaseVerifyCallback does. The list type comes
  	// from StringListTypeToken.
  	ArrayList<String> list = (ArrayList<String>) gson.fromJson(json, new StringListTypeToken(this).getType());

    return list;
    }


  
  void putString(
      String key,
      String val)
    {
    editor.putString(key, val).apply();

    return;
    }


  
  int getInt(
      String key,
      int defValue)
    {
    return prefs.getInt(key, defValue);
    }


  
  void putLong(
      String key,
      long val)
    {
    editor.putLong(key, val).apply();

    return;
    }


  
  boolean getBoolean(
      String key,
      boolean defValue)
    {
    return prefs.getBoolean(key, defValue);
    }


  
  void putInt(
      String key,
      int val)
    {
    editor.putInt(key, val).apply();

    return;
    }


  
  String getString(
      String key,
      String defValue)
    {
  	return prefs.getString(key, defValue);
    }


  
  void putBoolean(
      String key,
      boolean val)
    {
    editor.putBoolean(key, val).apply();

    return;
    }


  
  void putStringList(
      String key,
      ArrayList<String> list)
  	{
  	com.google.gson.Gson gson = new com.google.gson.Gson();
  	String json = gson.toJson(list);
  	// The whole list is kept as one JSON array string under the key, which getStringList parses
  	// back with the same key.
  	editor.putString(key, json).apply();

  	return;
  	}

  }
