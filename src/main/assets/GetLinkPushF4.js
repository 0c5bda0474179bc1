{"HeadData":{},"ProductDatas":[]}
