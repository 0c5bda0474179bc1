{"HeadData":{},"BodyData":[]}
