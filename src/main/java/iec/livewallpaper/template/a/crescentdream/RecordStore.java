/*
 * Stores small records in files private to the app, through the Context given at construction, and
 * reads them back by position. A boolean record is one byte, 0 or 1, and an int record is four
 * bytes, high byte first. The write methods replace the file's content (MODE_PRIVATE) and the add
 * methods append to it (MODE_APPEND), so a file is built by one write call followed by add calls.
 * Reads count records from 1, and readInt steps in four-byte units, so a file should hold only one
 * record type.
 */
package iec.livewallpaper.template.a.crescentdream;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordStore {
	Context context;

	RecordStore(Context context) {
		this.context = context;
	}

	/**
	 * Works on a plain path rather than the Context's file directory. Returns true whenever the
	 * path named an existing regular file, and false for a directory or a missing path.
	 */
	public static boolean deleteFile(String fileName) {
		boolean tem = false;
		File file = new File(fileName);
		if (file.isFile() && file.exists()) {
			file.delete();
			System.out.println("删除单个文件" + fileName + "成功！");
			tem = true;
		} else {
			System.out.println("删除单个文件" + fileName + "失败！");
			tem = false;
		}
		return tem;
	}

	// 从指定文件中读取数据
	public String read(String file) {
		FileInputStream inStream = null;
		String data = "";
		try {
			inStream = context.openFileInput(file);
			StringBuffer sBuffer = new StringBuffer();
			int ch;
			// Each byte becomes one char of the same value, 0 to 255, with no charset decoding. A
			// missing file leaves data as the empty string.
			while ((ch = inStream.read()) != -1) {
				sBuffer.append((char) ch);
			}
			inStream.close();
			data = sBuffer.toString();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	// 像指定 文 件中写入 数据
	public void write(String file, byte[] Message) {
		FileOutputStream outStream = null;
		try {
			// MODE_PRIVATE replaces any earlier content of the file.
			outStream = context.openFileOutput(file, Context.MODE_PRIVATE);
			outStream.write(Message);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 像指定 文 件中写入 数据
	public void writeBoolean(String file, boolean Message) {
		FileOutputStream outStream = null;
		try {
			outStream = context.openFileOutput(file, Context.MODE_PRIVATE);
			// One byte per boolean, 1 for true and 0 for false, is the format that readBoolean
			// checks.
			if (Message) {
				outStream.write(1);
			} else {
				outStream.write(0);
			}
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 在指定文件中添加数据
	public void addBoolean(String file, boolean Message) {
		FileOutputStream outStream = null;
		try {
			// MODE_APPEND keeps earlier records, so this byte becomes record number length+1.
			outStream = context.openFileOutput(file, Context.MODE_APPEND);
			if (Message) {
				outStream.write(1);
			} else {
				outStream.write(0);
			}
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 从指定文件某条记录中读取数据id小于二进制文件的长度
	public boolean readBoolean(String file, int id) {
		FileInputStream inStream = null;
		boolean tem = true;
		int ch = -1;
		int i = 0;
		try {
			inStream = context.openFileInput(file);
			// Stops on the id-th byte, counting from 1, or at end of file, so ch holds that byte
			// or -1. For id 3 over the bytes 1,0,1, the loop ends with i at 3 and ch at 1, giving
			// true.
			for (;;) {
				if ((ch = inStream.read()) != -1) {
					i++;
					if (i == id)
						break;
				} else
					break;
			}
			inStream.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing file leaves i at 0, so any positive id throws here. A byte other than 0 or 1
		// throws the second exception, as does id 0, where the whole file is read and ch ends at
		// -1.
		if (i < id)
			throw new NullPointerException("id is over the length");
		if (ch == 0)
			tem = false;
		else if (ch != 1)
			throw new NullPointerException("record type is not boolean");
		return tem;
	}

	// 向指定文件中写入数据
	public void writeInt(String file, int x) {
		FileOutputStream outStream = null;
		try {
			outStream = context.openFileOutput(file, Context.MODE_PRIVATE);
			// Each quotient is cast to byte, which keeps its low eight bits. For 300: 300/16777216
			// is 0, 300/65536 is 0, 300/256 is 1 and (byte)300 is 44, giving the bytes 0,0,1,44.
			byte test[] = { (byte) (x / (256 * 256 * 256)),
					(byte) (x / (256 * 256)), (byte) (x / 256), (byte) x };
			outStream.write(test);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("write", "int ok");
	}

	// 在指定文件中添加数据
	public void addInt(String file, int x) {
		FileOutputStream outStream = null;
		try {
			// Uses the same four-byte layout as writeInt, placed after any existing records.
			outStream = context.openFileOutput(file, Context.MODE_APPEND);
			byte test[] = { (byte) (x / (256 * 256 * 256)),
					(byte) (x / (256 * 256)), (byte) (x / 256), (byte) x };
			outStream.write(test);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("add", "int ok");
	}

	// 从指定文件某条记录中读取数据id小于文件的长度除以四
	public int readInt(String file, int id) {
		FileInputStream inStream = null;
		int tem = -1;
		int ch = -1;
		int i = 0;
		int test[] = new int[4];
		try {
			inStream = context.openFileInput(file);
			for (;;) {
				if ((ch = inStream.read()) != -1) {
					i++;
					// Record id starts at byte id*4-3, so record 1 is bytes 1 to 4 and record 2 is
					// bytes 5 to 8. The next three reads complete the record.
					if (i == id * 4 - 3) {
						test[0] = ch;
						test[1] = inStream.read();
						test[2] = inStream.read();
						test[3] = inStream.read();
						// Rebuilds the value from bytes read as 0 to 255: the bytes 0,0,1,44 give
						// 256+44=300.
						tem = test[0] * 256 * 256 * 256 + test[1] * 256 * 256
								+ test[2] * 256 + test[3];
						break;
					}
				} else
					break;
			}
			inStream.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// tem stays -1 when the file is missing or ends before the record's first byte, so -1 also
		// means not found.
		if (i < id)
			tem = -1;

		return tem;
	}

}
