/*
 * Stores questions the user writes in a private SQLite table. Each row holds a question, four
 * answers, the true answer and an optional cached image path. createTable opens the database into
 * the static field that every other method uses, so it must run first. Rows are read by position
 * through a cursor over the whole table.
 */
package com.valvilor.pregnancy.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QuestionDatabase
{
	private static String dbName = "user_questions_db";
	private static String tableName = "user_questions_table";
	private static String idColumn = "ID";
	private static String questionColumn = "question";
	private static String answer1Column = "answer1";
	private static String answer2Column = "answer2";
	private static String answer3Column = "answer3";
	private static String answer4Column = "answer4";
	private static String trueAnswerColumn = "trueAnswer";
	private static String cachedImageColumn = "cachedImage";
	
	private static SQLiteDatabase database;
	private static Cursor cursor;
	
	public static int getQuestionCount()
	{
		cursor = database.rawQuery(
				"SELECT * FROM "+tableName, null
				);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/**
	 * rowIndex counts from 0 in cursor order, and columnIndex follows the CREATE TABLE order: 0 is
	 * ID, 1 is the question and 7 is the cached image path. Reaching row n takes n calls to
	 * moveToNext.
	 */
	public static String getQuestion(int columnIndex, int rowIndex)
	{
		cursor = database.rawQuery(
				"SELECT * FROM "+tableName, null
				);
		cursor.moveToFirst();
		for (int i = 0; i < rowIndex; i++)
		{
			cursor.moveToNext();
		}
		String question = cursor.getString(columnIndex);
		cursor.close();
		return question;
	}
	
	public static void createTable(Context context)
	{
		database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS "+tableName+"("
				+idColumn+" INTEGER NOT NULL PRIMARY KEY, "
				+questionColumn+" VARCHAR NOT NULL, "
				+answer1Column+" VARCHAR NOT NULL, "
				+answer2Column+" VARCHAR NOT NULL, "
				+answer3Column+" VARCHAR NOT NULL, "
				+answer4Column+" VARCHAR NOT NULL, "
				+trueAnswerColumn+" VARCHAR NOT NULL, "
				+cachedImageColumn+" VARCHAR);"
		);
	}
	
	public static void insertQuestion(
			String question,
			String answer1,
			String answer2,
			String answer3,
			String answer4,
			String trueAnswer,
			String cachedImagePath
			)
	{
		// SQLite fills the NULL ID with the next rowid. The seven bound values follow the column
		// order of CREATE TABLE, so the arguments must stay in that order.
		cursor = database.rawQuery(
				"SELECT * FROM "+tableName, null
				);
		cursor.moveToFirst();
		// Values are bound as text; null stays the text "null"
		database.execSQL(
				"INSERT INTO "+tableName+" VALUES(NULL, ?, ?, ?, ?, ?, ?, ?);",
				new Object[] { String.valueOf(question), String.valueOf(answer1), String.valueOf(answer2),
						String.valueOf(answer3), String.valueOf(answer4), String.valueOf(trueAnswer),
						String.valueOf(cachedImagePath) }
				);
		cursor.close();
	}
	
	/**
	 * This removes every stored question, and createTable must run again before any insert or
	 * read.
	 */
	public static void dropTable()
	{
		database.execSQL(
				"DROP TABLE IF EXISTS "+tableName
				);
	}
}
