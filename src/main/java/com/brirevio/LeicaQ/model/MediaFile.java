/*
 * Describes one gallery entry, such as an MP4 video or a JPEG image, with its paths, size and
 * parsed media id, and derives its capture date lazily. The status code set in the constructor
 * decides how the date is found and, through isIdle, whether the item counts as idle.
 */
package com.brirevio.LeicaQ.model;

import android.media.ExifInterface;

import java.util.Date;

public class MediaFile
  extends BaseItem
{
	//Deklarationen
  public boolean approved;
  public int height;
  public long mediaId;  
  public String path;
  public String dataPath;
  public String dateText;
  public String mimeType;
  public int width;
  
  
  /**
   * Delegates to the full constructor with a height of 1.
   */
  public MediaFile (String realPath, String imgPath, String timeStamp, String mType, String uId, int width) 
  {
    this(realPath,imgPath,timeStamp,mType,uId,width,1);
  }
  
  public MediaFile(String realPath, String imgPath, String timeStamp, String mType, String uId, int width, int height)
  {
    super(1);    
    approved = false;
    path = realPath;
    dataPath = imgPath;
    dateText = "";
    mimeType = mType;
    this.width = width;
    this.height = height;
    try
    {
      // A uId that is null or not a decimal long leaves mediaId at -1.
      mediaId = Long.parseLong(uId);
    }
    catch (Exception e)
    {
      mediaId = -1L;
    }
    // The MIME type is matched case-insensitively, and mType must not be null. Videos keep the
    // given timeStamp as their date text; images start with an empty date text that getDate fills
    // in later.
    if(mType.equalsIgnoreCase("video/mp4"))
    {
      status = 131073;
      dateText = timeStamp;      
    } 
    else if(mType.equalsIgnoreCase("image/jpeg"))
    {
      status = 65537;
    } 
    else
    {
      status = 0;
    }
  }
  
  @Override
  public String getTitle()
  {
    return path;
  }
    
  public void setApproved(boolean paramApproved){this.approved = paramApproved;}
  
  @Override
  public Date getDate()
  {
    Date parsedDate = null;
    if (dateText != null)
    {
      // An empty dateText means the date is not yet known, so it is read from the EXIF DateTime
      // tag at fixed positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15, second
      // 17-18. The result is cached as milliseconds, so later calls skip the file read. A missing
      // tag or an unreadable file ends in the catch and returns null.
      if (dateText.equals("")) {
        try
        {
          ExifInterface exifInterface = new ExifInterface(dataPath);
          if (exifInterface != null)
          {
            String dateTime = exifInterface.getAttribute("DateTime");
            // The Date constructor takes the year minus 1900 and a zero-based month, which is why
            // both are subtracted.
            parsedDate = new Date(Integer.parseInt(dateTime.substring(0, 4)) - 1900, Integer.parseInt(dateTime.substring(5, 7)) - 1, Integer.parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14, 16)), Integer.parseInt(dateTime.substring(17, 19)));
            this.dateText = String.valueOf(parsedDate.getTime());
          }
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
          return null;
        }
      }
      // dateText must parse as a long here; for videos it is the timeStamp passed to the
      // constructor, used unchanged as epoch milliseconds.
      return new Date(Long.parseLong(this.dateText));
    } 
    return parsedDate;
  }
  
  @Override
  public boolean isIdle()
  {
    // Items with status 0, meaning neither MP4 nor JPEG, are always idle; other items become idle
    // only after setApproved(true).
    return this.status == 0 ? true : this.approved;
  }
  
  @Override
  public String getLabel()
  {
    return dataPath;
  }
}
