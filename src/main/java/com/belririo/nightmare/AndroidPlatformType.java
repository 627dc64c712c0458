/*
 * Maps integer codes to platform constants: the static block fills a lookup table from each
 * constant's value, and from() reads that table.
 */
package com.belririo.nightmare;

import java.util.HashMap;
import java.util.Map;

public enum AndroidPlatformType
{
	DRMFree(0),
	OUYA(1),
	GooglePlay(2);

	private static final Map<Integer, AndroidPlatformType> manualCast = new HashMap<Integer, AndroidPlatformType>();
	static
  {
    for (AndroidPlatformType type : values())
    {
      manualCast.put(type.Value, type);
    }
  }

  private final int Value;

  public static AndroidPlatformType from(int fromInt)
  {
  	AndroidPlatformType type = manualCast.get(fromInt);
  	// An unknown code, such as 7, falls back to DRMFree, so from() never returns null.
  	if (type == null)
  	{
  		type = AndroidPlatformType.DRMFree;
  	}

  	return type;
  }

  AndroidPlatformType(int value)
  {
    Value = value;
  }
};
