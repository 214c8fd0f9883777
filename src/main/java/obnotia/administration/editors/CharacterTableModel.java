/*
 * Backs a twenty-column read-only Swing table for CharacterMapDialog. Rows and headers go straight
 * to DefaultTableModel, and the model only decides column classes and editability. All columns
 * report one class, loaded once through CharacterMapDialog.loadClass and cached in the static
 * CharacterMapDialog.classRef. Every entry of the editability array is false, so edits are turned
 * down in every row and column.
 */
package obnotia.administration.editors;

import javax.swing.table.DefaultTableModel;

final class CharacterTableModel extends DefaultTableModel
{
	/**
	 * Indexed by column number and holds one entry per column, so its length must match the number
	 * of column names passed in.
	 */
	Class[] columnClasses;
	boolean[] cellEditableFlags;

	private final CharacterMapDialog owner;

	CharacterTableModel(CharacterMapDialog owner, Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
		this.owner = owner;

		// Only the first element calls loadClass, because that call stores its result in classRef.
		// The nineteen elements after it read the cached value, so all twenty entries hold the
		// same Class object.
		columnClasses = new Class[]{
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars(""))),
			CharacterMapDialog.classRef != null ? CharacterMapDialog.classRef : (CharacterMapDialog.classRef = CharacterMapDialog.loadClass(xorChars("")))
		};

		// Twenty flags, one per column, all false; making a column editable means setting its flag
		// here, because isCellEditable reads nothing else.
		cellEditableFlags = new boolean[]{
			false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false,
			false, false, false, false
		};
	}

	public Class getColumnClass(int column)
	{
		// A column outside 0 to 19 throws ArrayIndexOutOfBoundsException rather than falling back
		// to the superclass.
		return columnClasses[column];
	}

	public boolean isCellEditable(int row, int column)
	{
		// The row argument is ignored, so editability is decided per column only.
		return cellEditableFlags[column];
	}

	// Decodes an obfuscated string constant.
	private static String xorChars(String s)
	{
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length)
		{
			int key;
			// The key repeats every five characters and depends only on the character's position,
			// not on its value.
			switch(index % 5)
			{
				case 0:
					key = 92;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 82;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars);
	}
}
