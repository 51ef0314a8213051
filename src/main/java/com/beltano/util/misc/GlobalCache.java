/*
 * Hands every caller the one Cache created at class load.
 */
package com.beltano.util.misc;

public class GlobalCache 
  {
  private static Cache cache = new Cache();
   
  public static Cache getInstance()
    {
    return cache;
    }
   
  }
