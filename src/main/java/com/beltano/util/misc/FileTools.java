package com.beltano.util.misc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Collection of static utility methods to perform file handling tasks.
 * All methods are static and must be invoked with the class name; for example: <br>
 * <blockquote>
 * <tt>FileTools.move(<I>arguments</I>);</tt>
 * </blockquote>
 *
 * @see File
 * @see BufferedReader
 */
public class FileTools
  {
  /**
   * The platform separator is read once when the class loads. All paths built in this class use
   * it.
   */
  public static String FILE_SEPARATOR = System.getProperty("file.separator");

  //------------- ensureDirectoryExists -------------------------
  /**
   * This function creates the directory structure specified in the path.
   * If the directory structure consists of more than one level, the function creates
   * all levels at the same time. This function returns a TRUE result if all directories
   * coming from the directory string already exist or have been created.
   *
   * @param  dirStr        Contains the path of all the directories that need to exist.
   * @return               <code>true</code> if successful, <code>false</code> otherwise.
   */
  public static boolean ensureDirectoryExists(String dirStr)
  {
    // A null dirStr throws here. A blank one returns false.
    dirStr = dirStr.trim();
    if (dirStr.length() > 0)
    {
      // Backslashes are turned into "/" and every "/" into the platform separator before
      // splitting, so both separator styles split the same way.
      dirStr = StringTools.replaceString(dirStr, "\\", "/");
      dirStr = dirStr.replace("/", FILE_SEPARATOR);

      // A trailing separator is added so the last name ends the same way as the others.
      if (!dirStr.substring(dirStr.length()-1).equals(FILE_SEPARATOR))
        dirStr += FILE_SEPARATOR;

      File subFile;
      ArrayList dirNames = new ArrayList();

      int start = 0;
      String dirName;

      // Splits the path into names. start moves past each name plus one separator, and getDirName
      // skips any extra ones. Example: "/a/b/" yields "a" at start 0, "b" at start 2, then "" at
      // start 4, which ends the loop.
      do
      {
        dirName = getDirName(dirStr, start);
        if (! dirName.equals(""))
        {
          dirNames.add(dirName);
          start += dirName.length() + 1;
        }
        else
          break;
      } while (true);

      // Builds each prefix, with a leading separator only when the path has one, and creates it in
      // turn, shortest first, because File.mkdir makes only the last level. Names a and b of "/a/b"
      // give "/a/" and then "/a/b/".
      // Returns false at the first level that cannot be made.
      for (int i = 0; i < dirNames.size(); i++)
      {
        String fullpathtoCreate = dirStr.startsWith(FILE_SEPARATOR) ? FILE_SEPARATOR : "";
        for (int j = 0; j <= i; j++)
        {
          dirName = (String) dirNames.get(j);
          fullpathtoCreate += (j > 0 ? FILE_SEPARATOR : "") + dirName;
        }
        fullpathtoCreate += FILE_SEPARATOR;

        subFile = new File(fullpathtoCreate);

        if (! subFile.exists())
        {
          if (! subFile.mkdir())
          {
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

    //------------- getDirName ---------------------------------------
    /**
     * This function returns the name of the directory found at the given position in the path.
     * Leading separators after the position are skipped.
     *
     * @param   path          The path of all the directories.
     * @param   presentPos    The actual position in the path that was found.
     *
     * @return                The name of the directory, or an empty string if there is none.
     */
    private static String getDirName(String path, int presentPos)
      {
      String fileSep;
      int start = 0;
      int end = 0;

      // A position at or past the end gives "".
      if (presentPos < path.length())
        {
        // absolute position
        if (presentPos >= 0)
          {
          // Steps back to the nearest separator or ":" at or before presentPos, so a position
          // inside a name still finds the start of that name.
          do
            {
            fileSep = path.substring(presentPos, presentPos+1);
            if (fileSep.equals(FILE_SEPARATOR) || fileSep.equals(":"))
              {
              break;
              }
            else
              {
              presentPos--;
              }
            } while (presentPos >= 0);
          }

        // Moves just past that separator, or to 0 when none was found.
        presentPos++;

        while (presentPos < path.length())
          {
          fileSep = path.substring(presentPos, presentPos+1);
          if (!fileSep.equals(FILE_SEPARATOR))
            {
            break;
            }
          else
            {
            presentPos++;
            }
          }
        start = presentPos;

        // relative position
        if (start < path.length())
          {
          presentPos = start;

          do
            {
            fileSep = path.substring(presentPos, presentPos+1);
            if (fileSep.equals(FILE_SEPARATOR))
              {
              break;
              }
            else
              {
              end = presentPos;
              presentPos++;
              }
            } while (presentPos < path.length());
          // end is the last character before the next separator. It is always set, because the
          // character at start is not a separator.
          return path.substring(start, end+1);
          }
      }

    return "";
    }

  //------------- deleteDirectory -------------------------
  /**
   * This function deletes a directory with all its contents.
   * If the directory in the <code>path</code> parameter contains subdirectories and files,
   * all of those files and directories are deleted also.
   *
   * @param  path  The directory that has to be deleted.
   */
  public static void deleteDirectory(String path)
    {
    deleteDirectory(path, false);
    }

  //------------- deleteDirectory ----------------------------------------

  /**
   * This function deletes a directory.
   *
   * @param   path The directory that has to be deleted.
   * @param   deleteOnlySubs Set to "true" to delete the subdirectories, delete
   * the whole path otherwise.
   */
  public static void deleteDirectory(String path, boolean deleteOnlySubs)
    {
    File file;
    // A missing path does nothing. The results of each delete are ignored.
    if (FileTools.fileExist(path))
      {
      // Retrieve all files in all deep levels (used in order to be able to delete all files in a dir, no matter how deep the file is)
      ArrayList<File> files = FileTools.retrieveAllFiles(path);
      // Files are deleted first, because File.delete removes a directory only when it is empty.
      for (int i=0; i < files.size(); i++)
        {
        file = files.get(i);
        file.delete();
        }

      // Retrieve all directories in all deep levels (used in order to be able to delete all directories, no matter how deep the file is)
      ArrayList<File> dirs = FileTools.retrieveAllDirectories(path);
      for (int i = dirs.size() - 1; i >= 0; i--)
        {
        file = dirs.get(i);

        if (deleteOnlySubs)
          {
          // The root is recognised by comparing its absolute path with path as given. So path must
          // be absolute for the root to be kept.
          if (!file.getAbsolutePath().equals(path))
            {
            file.delete();
            }
          }
        else
          {
          file.delete();
          }
        }
      }
    }

  //------------- fileExist -------------------------
  /**
   * This function evaluates whether a file exists at the indicated location.
   * It just uses the java classes to find out whether the file exist.
   *
   * @param  filename  The complete path of the file.
   * @return           <code>true</code> if the file exist, <code>false</code> otherwise.
   */
  public static boolean fileExist(String filename)
    {
    File file;

    // A null filename gives false.
    if (filename != null)
      {
      file = new File(filename);

      if (file.exists())
        {
        return file.exists();
        }
      }

    return false;
    }

  //------------- retrieveAllFiles ----------------------------------------
  /**
   * Retrieve all files that resides in the <code>path</code> given, no matter if they are located on the root of the dir
   * or several levels down underneath other subdirectories.
   *
   * @param  path  The parent path under which it is not considered important how deep the subdirectories are.
   *
   * @return       List with <code>File</code> items
   */
  public static ArrayList<File> retrieveAllFiles(String path)
    {
    ArrayList<File> files = new ArrayList<File>();
    ArrayList<File> allDirs;
    File dir;
    File[] filesInDir;

    // Retrieve all directories, no matter how deeply they exist in subdirs
    allDirs = retrieveAllDirectories(path);
    for (int i=0; i < allDirs.size(); i++)
      {
      dir = allDirs.get(i);

      // Retrieve all files from a particular directory
      filesInDir = dir.listFiles();

      // Unreadable directories yield no listing
      if (filesInDir == null)
        {
        continue;
        }

      // Add all files to the list (only files)
      for (int j=0; j < filesInDir.length; j++)
        {
        if (!filesInDir[j].isDirectory())
          {
          files.add(filesInDir[j]);
          }
        }
      }

    return files;
    }

  //------------- retrieveAllDirectories ----------------------------------------
  /**
   * Returns all directories which reside underneath a particular path, except files.
   *
   * @param  path  Parent path
   *
   * @return       List with <code>File</code> items
   */
  public static ArrayList<File> retrieveAllDirectories(String path)
    {
    File dirToScan;
    ArrayList<File> toScan = new ArrayList<File>();
    ArrayList<File> scanned = new ArrayList<File>();
    ArrayList<File> new_subdirs = new ArrayList<File>();

    // Breadth-first walk from path, and the result includes path itself. A path that is not a
    // directory gives an empty list.
    if (isDirectory(path))
      {
      toScan.add(new File(path));

      while (!toScan.isEmpty())
      {
      dirToScan = toScan.remove(0);
      if (!scanned.contains(dirToScan) && !dirToScan.getAbsolutePath().equals(""))
      {
      scanned.add(dirToScan);
      }

      // Add all sub directories
      new_subdirs = getSubs(dirToScan);
      for (File a_dir : new_subdirs)
      {
      // Add if not found yet
      if (! toScan.contains(a_dir))
      toScan.add(a_dir);
      }
      new_subdirs.clear();
      }

      }

      return scanned;
    }


  //------------- getSubs ---------------------------------------
  /**
   * Returns all subdirectories (Files) from a dir
   *
   * @param  theDir the directory for which the subdirectories should be returned
   *
   * @return           File list containing subdir files
   */
  private static ArrayList<File> getSubs(File theDir)
    {
    ArrayList<File> subs = new ArrayList<File>();

    // listFiles returns null for a non-directory or on an I/O error, and that case gives an empty
    // list.
    File[] possibleSubFiles = theDir.listFiles();

    if (possibleSubFiles != null)
      {
      // Get all files in the current path and check which one is a subdir or file
      for (int j=0; j < possibleSubFiles.length; j++)
        {
        final File possibleSub = possibleSubFiles[j];

        // Find out if the file is a director or file
        if (possibleSub.isDirectory())
          {
          // Add to collection of subdirectories if not found yet
          if (! subs.contains(possibleSub))
            {
            subs.add(possibleSub);
            }
          }
        }
      }

    return subs;
    }


  //------------- isDirectory ---------------------------------------
  /**
   * Evaluate whether a particular path indicates a directory or not
   *
   * @param  path  The path to be evaluated for
   *
   * @return       <code>True</code> if the path indicated is regarded as a directory
   */
  public static boolean isDirectory(String path)
    {
    File f = new File(path);
    if (f.isDirectory())
      {
      return true;
      }
    else
      {
      return false;
      }
    }

  //------------- deleteFile ----------------------------------------

  /**
   * This function deletes a file.
   *
   * @param   file The file to be deleted.
   * @return  boolean (true for successful, false for not)
   */
  public static boolean deleteFile(final File file)
    {
    // A directory is not deleted and gives false.
    if (! file.isDirectory())
      {
      return file.delete();
      }
    else
      {
      // Not a file
      return false;
      }

    }

  //------------- deleteFile ----------------------------------------

  /**
   * This function deletes a file.
   *
   * @param   filename The file to be deleted.
   * @return  boolean (true for successful, false for not)
   */
  public static boolean deleteFile(final String filename)
    {
    File file = new File(filename);
    if (! file.isDirectory())
      {
      return file.delete();
      }
    else
      {
      // Not a file
      return false;
      }
    }

  //------------- streamToFile -------------------------
  /**
   * This function writes the stream on the file.
   * Exceptions are printed and not rethrown.
   *
   * @param  theFile  The file where the stream must be written on.
   * @param  theStream    The stream readed and persisted into the file.
   *
   */
  public static void streamToFile(File theFile, InputStream theStream)
  throws Exception
    {
    // The caller owns theStream: it is read to the end but not closed here. An existing file is
    // overwritten.
    OutputStream writer = null;

    try
      {
      try
        {
        writer = new BufferedOutputStream(new FileOutputStream(theFile));

        int iBytes;
        byte[] baBuffer = new byte[1024];

        while ((iBytes = theStream.read(baBuffer)) != -1)
          {
          writer.write(baBuffer, 0, iBytes);
          }
        }
      catch (Exception e)
        {
        // Errors while opening or copying are printed and passed on, so the caller does not take a
        // missing or truncated file for a written one.
        System.out.println(e.getMessage());
        throw e;
        }
      }
    finally
      {
      if (writer != null)
        {
        writer.close();
        }
      }

    }

  //------------- move -------------------------
  /**
   * This function moves the content of the theInputFile into the theOutputFile. If the output file is present,
   * it will be overwritten.
   *
   * @param  theInputFile  The moved file.
   * @param  theOutputFile    The file which substitutes the old one.
   *
   */
  public static void move(File theInputFile, File theOutputFile)
  throws Exception
    {
    // Fill the output file with the content of the input file
    if (theInputFile != null && theInputFile.exists())
      {
      InputStream fileAsStream = new FileInputStream(theInputFile);

      try
        {
        FileTools.streamToFile(theOutputFile, fileAsStream);
        }
      finally
        {
        // The stream is closed before the input file is deleted, so the file is no longer held
        // open.
        fileAsStream.close();
        }
      theInputFile.delete();
      }
    }

  //------------- stringToFile -------------------------
  /**
   * This function writes the string UTF-8 encoded on the file.
   *
   * @param  theFile  The file where the string must be written on.
   * @param  theInput    The string persisted into the file.
   *
   */
  public static void stringToFile(File theFile, String theInput)
  throws Exception
    {
    // Encodes as UTF-8, the same charset fileToString reads with.
    streamToFile(theFile, new ByteArrayInputStream(theInput.getBytes("UTF-8")));
    }

  //------------- fileToString -------------------------
  /**
   * This function reads a UTF-8 file into a string
   *
   * @param  theFile  The file that is converted into a string
   *
   */
  public static String fileToString(File theFile)
  throws Exception
    {

    StringBuffer finalString = new StringBuffer(1024);

    // A null or missing file gives "".
    if (theFile != null && theFile.exists())
      {
      BufferedReader reader = null;
      try
        {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "UTF-8"));
        int charsRead = -1;
        char[] input = new char[4096];

        while ((charsRead = reader.read(input)) != -1)
          {
          finalString.append(new String(input, 0, charsRead));
          }
        }
      finally
        {
        if (reader != null)
          {
          reader.close();
          }
        }
      }
    return finalString.toString();
    }

  //------------- openBinaryFileForReading -------------------------
  /**
   * Open a specified binary file for reading.
   *
   * @param  filename  The name of the file to open.
   * @return           The opened file.
   */
  public static BufferedInputStream openBinaryFileForReading(String filename)
  throws Exception
    {
    return openBinaryFileForReading(filename, -1);
    }

  //------------- openBinaryFileForReading -------------------------
  /**
   * Open a specified file for reading.
   *
   * @param  filename    The name of the file to open.
   * @param  bufferSize  The size of the buffer in bytes. If not greater than 0 then the default is used.
   * @return             The opened file.
   */
  public static BufferedInputStream openBinaryFileForReading(String filename, int bufferSize)
  throws Exception
    {
    File aFile = new File(filename);
    BufferedInputStream retVal;

    // Checking for a directory and for read access first gives an exception that names the
    // problem. The caller must close the returned stream.
    if (aFile.isDirectory())
      {
      throw new Exception("FileTools.openBinaryFileForReading(): " + filename + " is a directory.");
      }
    if (!aFile.canRead())
      {
      throw new Exception("FileTools.openBinaryFileForReading(): " + filename + " can not be read.");
      }

    // create File Reader
    if (bufferSize > 0)
      {
      retVal = new BufferedInputStream(new FileInputStream(aFile.getPath()), bufferSize);
      }
    else
      {
      retVal = new BufferedInputStream(new FileInputStream(aFile.getPath()));
      }

    return retVal;
    }


  //------------- getFileSize -------------------------
  /**
   * This function gets the size of a file in bytes.
   *
   * @param  path  The file name.
   *
   * @return       The size of the file, if operation failed, 0.
   */
  public static long getFileSize(String path)
    {
    long fileSize;

    File aFile = new File(path);

    // Directories and missing paths give 0, the same as an empty file.
    if (aFile.isFile())
      {
      // this a file
      fileSize = aFile.length();

      }
    else
      {
      // this is not a file
      fileSize = 0;
      }

    return fileSize;
    }

  //------------- fileNameOnly -------------------------
  /**
   * This function takes as an input a filename's path and return the file name only.
   *
   * @param  filePath  File name with entire path.
   *
   * @return           The name of the file (excluding path).
   */
  public static String fileNameOnly(String filePath)
    {
    // Matches the trailing run of characters other than "/", "\" and ":". So "C:\dir\a.txt" gives
    // "a.txt", and "C:a.txt" also gives "a.txt".
    String regularExpression = "[^/\\\\:]*$";
    StringBuffer fileName = new StringBuffer(10);

    StringTools.regularExpressionIndexOf(filePath, regularExpression, 0, fileName);

    return fileName.toString();
    }

  //------------- fileExtension -------------------------
  /**
   * Returns the extension of a file.
   *
   * @param  filePath  Path of the file
   *
   * @return           Extension of the file
   */
  public static String fileExtension(String filePath)
    {
    String fileExt = "";

    if ((filePath != null) && (!filePath.equals("")))
      {
      // Returns the text after the last dot: "archive.tar.gz" gives "gz". A name with no dot, or
      // one ending in a dot, gives "".
      int ixLastDot = filePath.lastIndexOf('.');
      if (ixLastDot > Math.max(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\')), filePath.lastIndexOf(':')))
        {
        fileExt = filePath.substring(ixLastDot + 1);
        }
      }

    return fileExt;
    }

    //------------- openFileForReading -------------------------
    /**
     * Open a specified file for reading.
     *
     * @param  filename  The name of the file to open.
     * @return           The opened file.
     */
    public static BufferedReader openFileForReading(String filename)
      throws Exception
    {
      return openFileForReading(filename, -1);
    }

    //------------- openFileForReading -------------------------
    /**
     * Open a specified file for reading.
     *
     * @param  filename    The name of the file to open.
     * @param  bufferSize  The size of the buffer in characters. If not greater than 0 then the default is used.
     * @return             The opened file.
     */
    public static BufferedReader openFileForReading(String filename, int bufferSize)
      throws Exception
    {
      File aFile = new File(filename);
      BufferedReader retVal;

      if (aFile.isDirectory())
        throw new Exception(
            "FileTools.openFileForReading(): " + filename + " is a directory.");
      if (!aFile.canRead())
        throw new Exception(
            "FileTools.openFileForReading(): " + filename + " can not be read.");

            // create File Reader
            if ( bufferSize > 0){
              // FileReader decodes with the platform default charset, unlike fileToString, which
              // always reads UTF-8. The caller must close the reader.
              retVal = new BufferedReader(new FileReader(aFile.getPath()), bufferSize);
            }
            else{
              retVal = new BufferedReader(new FileReader(aFile.getPath()));
            }
            return retVal;
    }
  }
