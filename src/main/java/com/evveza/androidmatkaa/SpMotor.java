package com.evveza.androidmatkaa;

import androidx.appcompat.app.AppCompatActivity;

/** A game board that the games menu opens; its board is not in this code, so it stays empty. */
public class SpMotor extends AppCompatActivity {
}
