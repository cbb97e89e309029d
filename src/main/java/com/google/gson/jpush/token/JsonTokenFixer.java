package com.google.gson.jpush.token;

import com.google.gson.jpush.internal.JsonReaderInternalAccess;
import com.google.gson.jpush.internal.bind.JsonTreeReader;

final class JsonTokenFixer extends JsonReaderInternalAccess {

	private static final String[] strings = initStringPool();
	
	// the message parts are stored XOR-encoded and decoded once when the class loads
	private static String[] initStringPool() {
		String[] rawStrings = {"", "", "", ""};
		for (int n = 0; n < rawStrings.length; n++) {
			char[] chRawStrings = rawStrings[n].toCharArray();
			for (int i = 0; i < chRawStrings.length; i++) {
				int xorKey;
				switch (i % 5) {
				case 0:
					xorKey = 110;
					break;
				case 1:
					xorKey = 83;
					break;
				case 2:
					xorKey = 97;
					break;
				case 3:
					xorKey = 76;
					break;
				default:
					xorKey = 115;
				}
				chRawStrings[i] = (char) (xorKey ^ chRawStrings[i]);
			}
			rawStrings[n] = new String(chRawStrings).intern();
		}
		return rawStrings;
	}
	
	@Override
	public final void promoteNameToValue(JsonReader reader)
	{
		if (reader instanceof JsonTreeReader)
		{
			JsonTreeReader lis = (JsonTreeReader) reader;
			lis.promoteNameToValue();
		}
		else
		{
			int token = reader.peeked;
			// 0 means nothing has been peeked yet
			if (token == 0)
			{
				token = reader.doPeek();
			}
			if (token == 13)
			{
				reader.peeked = 9;
			}
			else if (token == 12)
			{
				reader.peeked = 8;
			}
			else if (token == 14)
			{
				reader.peeked = 10;
			}
			else
			{
				throw new IllegalStateException(strings[2] + reader.peek() + strings[1] + reader.getLineNumber() + strings[0]
						+ reader.getColumnNumber() + strings[3] + reader.getPath());
			}
		}
	}
}
