package com.priratia.chemformula;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class File
{
    java.io.File settingsF;
    FileInputStream settingsFIS;
    FileOutputStream settingsFOS;
    OutputStreamWriter settingsOSW;
    BufferedReader settingsBR;

    public void read()
    {
        try
        {
            settingsF = new java.io.File(Environment.getExternalStorageDirectory().getPath(),"zbzlvlv_chemformula.txt");

            // First run: writes the defaults so the read below has three lines.
            if (!settingsF.exists())
            {
                settingsF.createNewFile();
                settingsFOS = new FileOutputStream(settingsF);
                settingsOSW = new OutputStreamWriter(settingsFOS);
                settingsOSW.append("0\n");
                settingsOSW.append("0\n");
                settingsOSW.append("12");
                settingsOSW.close();
                settingsFOS.close();
            }

            if (settingsF.exists())
            {
                int x = 0;
                String line;
                String[] data = new String[3];

                settingsFIS = new FileInputStream(settingsF);
                settingsBR = new BufferedReader(new InputStreamReader(settingsFIS));

                // Stops at three lines; with fewer, a slot stays null, parseInt throws and the
                // catch below ends the read.
                while (((line = settingsBR.readLine()) != null) && (x < 3))
                {
                    data[x] = line;
                    x++;
                }
                settingsBR.close();

                // Fields are assigned in turn, so a bad second line still leaves the new highscore
                // in place.
                Data.highscore = Integer.parseInt(data[0]);
                Data.qnCompleted = Integer.parseInt(data[1]);
                Data.noOfQn = Integer.parseInt(data[2]);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void write()
    {
        try
        {
            settingsF = new java.io.File(Environment.getExternalStorageDirectory().getPath(),"zbzlvlv_chemformula.txt");
            // Only rewrites an existing file; read is what creates it.
            if (settingsF.exists())
            {
                // Opening without append truncates the file, so the three lines replace the old
                // contents.
                settingsFOS = new FileOutputStream(settingsF);
                settingsOSW = new OutputStreamWriter(settingsFOS);
                settingsOSW.write("");
                settingsOSW.append(Data.highscore + "\n");
                settingsOSW.append(Data.qnCompleted + "\n");
                settingsOSW.append(Data.noOfQn + "");
                settingsOSW.close();
                settingsFOS.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
