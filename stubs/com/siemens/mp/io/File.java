/*
 * Stand-in for the Siemens phone's file API (com.siemens.mp.io.File),
 * which no registry serves: only what Petres calls. Each device file is
 * a real file in the folder that the system property siemens.files
 * names, else in .siemens-files under the user's home.
 */
package com.siemens.mp.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class File {
	private static final Vector handles = new Vector();

	// opens the named file, creating it when missing; returns its handle
	public int open(String fileName) throws IOException {
		String dir = System.getProperty("siemens.files");
		if (dir == null)
			dir = System.getProperty("user.home") + "/.siemens-files";
		new java.io.File(dir).mkdirs();
		synchronized (handles) {
			handles.addElement(new RandomAccessFile(new java.io.File(dir, fileName), "rw"));
			return handles.size() - 1;
		}
	}

	public int length(int fileDescriptor) throws IOException {
		return (int) file(fileDescriptor).length();
	}

	// reads all the bytes asked for, or throws an IOException
	public int read(int fileDescriptor, byte[] buf, int offset, int numBytes) throws IOException {
		file(fileDescriptor).readFully(buf, offset, numBytes);
		return numBytes;
	}

	public int write(int fileDescriptor, byte[] buf, int offset, int numBytes) throws IOException {
		file(fileDescriptor).write(buf, offset, numBytes);
		return numBytes;
	}

	public int close(int fileDescriptor) throws IOException {
		file(fileDescriptor).close();
		handles.setElementAt(null, fileDescriptor);
		return 0;
	}

	private static RandomAccessFile file(int fileDescriptor) {
		return (RandomAccessFile) handles.elementAt(fileDescriptor);
	}
}
