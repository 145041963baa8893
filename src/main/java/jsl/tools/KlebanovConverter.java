/*
 * Converts one or more Klebanov word-pair files into a single CSV file named by the last argument.
 * It writes comment lines naming each input, then a value line, then one row per input line
 * holding the two words and the integer score. Any read, write or parse failure prints a trace and
 * exits with status -1.
 */
package jsl.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Scanner;
import java.util.regex.MatchResult;

public class KlebanovConverter
{
	public static void main(String[] args)
	{
		System.out.println("Klebanov to JSL file converter program.");
		
		if(args.length < 2)
		{
			System.out.println("Usage:");
			System.out.println("First parameters are Klebanov files (several files if needed).");
			System.out.println("Last parameter is the output CSV file.");
			System.out.println("Example:");
			System.out.println("java -classpath jsl.jar KlebanovConverter Dolly.27-2.nouns Fathers.27-2.nouns Klebanov.csv");
			System.out.println("BE CAREFUL, THE OUPUT FILE WILL BE OVERWRITTEN IF ALREADY EXIST!");
			System.exit(-1);
		}
		
		try
		{
			BufferedWriter bw = new BufferedWriter(new FileWriter(args[args.length - 1]));

			// Writing the header
			bw.write("#This is a CSV file conversion from Klebanov files:");
		
			for(int i = 0; i < (args.length - 1); i++)
			{
				bw.newLine();				
				bw.write("# - " + args[i]);
			}

			bw.newLine();
			bw.write(String.valueOf(20)); // Header value line
			bw.newLine();
		
			for(int fI = 0; fI < (args.length - 1); fI++)
			{
				BufferedReader br = new BufferedReader(new FileReader(args[fI]));
				String currentLine = null;
			
				System.out.println("Processing file: " + args[fI]);
			
				while((currentLine = br.readLine()) != null)
				{
					System.out.println("Current line: " + currentLine);
				
					Scanner sc = new Scanner(currentLine);
					// Each word is followed by #n or #p and a slash tag, then comes the score, so
					// 'cat#n/x dog#p/y-z 4' becomes 'cat,dog,4'.
					sc.findInLine("(\\w+)#[np]/[\\w\\-]+ (\\w+)#[np]/[\\w\\-]+ (\\d+)");
				
					// When the line has no such match, match() throws IllegalStateException, which
					// ends the whole conversion through the catch below.
					MatchResult result = sc.match();

					String newLine = result.group(1) + "," + result.group(2) + "," + result.group(3);
					System.out.println("Adding line: " + newLine);
					
					bw.write(newLine);
					bw.newLine();
				}
			
				br.close();
			}
		
			bw.close();		
		
			System.out.println("Program exits normally.");
		}
	
		catch(Exception e)
		{
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
